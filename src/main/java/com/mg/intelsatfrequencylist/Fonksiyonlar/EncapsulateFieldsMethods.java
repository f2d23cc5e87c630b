/*
 * A plain record of channel, frequency and menu data: each getter returns its field as stored and
 * each setter replaces it, with no checks or conversion. DataListAdapter reads a subset of these
 * fields and dereferences several of them, so records shown there need those strings set.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

public class EncapsulateFieldsMethods {
    /**
     * String fields start as null and int fields as 0 until a setter runs; nothing here fills in
     * defaults.
     */
    private String CN_Lock;
    private String Source,Date,Apid_lang;
    private String dBW;
    private String FreeTvAndRadio,StreamTvAndRadio;
    private String OnId,Tid;
    private String Title, Text;
    /**
     * Holds a resource id, which the adapter's menu row passes to setImageResource.
     */
    private int Image;
    private String ProviderLink;
    private String Teletext, Comments,TXT,FSatPg, Update,History;
    private String Package,PackageLink, Encryption, ChannelName, Satellite, Transmission,TransponderLink,ChLink;
    private String Category, Bitrate, Modulation, CaType, Website,FootPrints;
    private String ChNo,OrbitalPosition,ServiceType,Language,Genre,Beam,BeamLink;
    /**
     * Inside this class the field System obscures java.lang.System, so a plain System.out here
     * would name this String; the platform class needs its full name.
     */
    private String Frequency, Polarization, Band, System,Standart,Resolution, Type,Type2, FEC, SymbolRate, Country, Provider, TXP, NetworkId, TransponderId, Sid,PCR,PMT;
    /**
     * Both default to 0 when never set, so a stored 0 cannot be told apart from an unset id.
     */
    private int  FreqId,ChannelId;
    /**
     * KingOfSat rows test V_pid and A_pid for any digit, and also test V_pid for "H.265".
     */
    private String V_pid,A_pid,index;

    public String getCN_Lock() {return CN_Lock;}

    public void setCN_Lock(String CN_Lock) {this.CN_Lock = CN_Lock;}

    public String getSource() {return Source;}

    public void setSource(String source) {Source = source;}

    public String getDate() {return Date;}

    public void setDate(String date) {Date = date;}

    public String getApid_lang() {return Apid_lang;}

    public void setApid_lang(String apid_lang) {Apid_lang = apid_lang;}

    /**
     * LyngSat rows typed "HQ" and FlySat rows outside the fixed types call contains on this value,
     * so it must be non-null for those rows.
     */
    public String getResolution() {return Resolution;}

    public void setResolution(String resolution) {Resolution = resolution;}

    public String getFreeTvAndRadio() {return FreeTvAndRadio;}

    public void setFreeTvAndRadio(String freeTvAndRadio) {FreeTvAndRadio = freeTvAndRadio;}

    public String getStreamTvAndRadio() {return StreamTvAndRadio;}

    public void setStreamTvAndRadio(String streamTvAndRadio) {StreamTvAndRadio = streamTvAndRadio;}

    public String getTeletext() {return Teletext;}

    public void setTeletext(String teletext) {Teletext = teletext;}

    public String getSystem() {return System;}

    public void setSystem(String system) {System = system;}

    public String getdBW() {return dBW;}

    public void setdBW(String dBW) {this.dBW = dBW;}

    /**
     * FlySat rows read this only when no Resolution test matched; it must then be non-null.
     */
    public String getType2() {return Type2;}

    public void setType2(String type2) {Type2 = type2;}

    public String getChLink() {return ChLink;}

    public void setChLink(String chLink) {ChLink = chLink;}

    public String getOnId() {return OnId;}

    public void setOnId(String onId) {OnId = onId;}

    public String getTid() {return Tid;}

    public void setTid(String tid) {Tid = tid;}

    public String getCaType() {return CaType;}

    public void setCaType(String caType) {CaType = caType;}

    public String getComments() {return Comments;}

    public void setComments(String comments) {Comments = comments;}

    public String getFootPrints() {return FootPrints;}

    public void setFootPrints(String footPrints) {FootPrints = footPrints;}

    public String getFSatPg() {return FSatPg;}

    public void setFSatPg(String FSatPg) {this.FSatPg = FSatPg;}

    public String getWebsite() {return Website;}

    public void setWebsite(String website) {Website = website;}

    public String getProviderLink() {return ProviderLink;}

    public void setProviderLink(String providerLink) {ProviderLink = providerLink;}

    public String getChNo() {return ChNo;}

    public void setChNo(String chNo) {ChNo = chNo;}

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Channel rows call replace and contains on this name, so it must be set for every record
     * shown as a channel row.
     */
    public String getChannelName() {return ChannelName;}

    public void setChannelName(String channelName) {ChannelName = channelName;}

    public String getPackage() {return Package;}

    public void setPackage(String aPackage) {Package = aPackage;}

    public String getEncryption() {return Encryption;}

    public void setEncryption(String encryption) {Encryption = encryption;}

    /**
     * LyngSat and FlySat rows switch on this value, which throws NullPointerException on null;
     * matching there is exact and case-sensitive.
     */
    public String getType() {return Type;}

    public void setType(String type) {Type = type;}

    public String getSatellite() {return Satellite;}

    public void setSatellite(String satellite) {Satellite = satellite;}

    public String getOrbitalPosition() {return OrbitalPosition;}

    public void setOrbitalPosition(String orbitalPosition) {OrbitalPosition = orbitalPosition;}

    /**
     * Joined with polarization, symbol rate and FEC in the detail line; an unset field prints as
     * "null", as in "11012 null 27500 3/4".
     */
    public String getFrequency() {return Frequency;}

    public void setFrequency(String frequency) {Frequency = frequency;}

    /**
     * LyngSat rows compare this case-insensitively with "radio", so it must be non-null for those
     * rows.
     */
    public String getServiceType() {return ServiceType;}

    public void setServiceType(String serviceType) {ServiceType = serviceType;}

    public String getPolarization() {return Polarization;}

    public void setPolarization(String polarization) {Polarization = polarization;}

    public String getBand() {return Band;}

    public void setBand(String band) {Band = band;}

    public String getFEC() {return FEC;}

    public void setFEC(String FEC) {this.FEC = FEC;}

    public String getLanguage() {return Language;}

    public void setLanguage(String language) {Language = language;}

    public String getSymbolRate() {return SymbolRate;}

    public void setSymbolRate(String symbolRate) {SymbolRate = symbolRate;}

    public String getGenre() {return Genre;}

    public void setGenre(String genre) {Genre = genre;}

    public String getTransmission() {return Transmission;}

    public void setTransmission(String transmission) {Transmission = transmission;}

    public String getBeam() {return Beam;}

    public void setBeam(String beam) {Beam = beam;}

    public String getModulation() {return Modulation;}

    public void setModulation(String modulation) {Modulation = modulation;}

    public int getChannelId() {return ChannelId;}

    public void setChannelId(int channelId) {ChannelId = channelId;}

    public int getFreqId() {return FreqId;}

    public void setFreqId(int freqId) {FreqId = freqId;}

    public String getV_pid() {return V_pid;}

    public void setV_pid(String v_pid) {V_pid = v_pid;}

    public String getA_pid() {return A_pid;}

    public void setA_pid(String a_pid) {A_pid = a_pid;}

    public String getCountry() {return Country;}

    public void setCountry(String country) {Country = country;}

    public String getTXP() {return TXP;}

    public void setTXP(String TXP) {this.TXP = TXP;}

    public String getStandart() {return Standart;}

    public void setStandart(String standart) {Standart = standart;}

    public String getProvider() {return Provider;}

    public void setProvider(String provider) {Provider = provider;}

    public String getBitrate() {
        return Bitrate;
    }

    public void setBitrate(String bitrate) {
        Bitrate = bitrate;
    }

    public String getNetworkId() {return NetworkId;}

    public void setNetworkId(String networkId) {NetworkId = networkId;}

    public String getTransponderId() {return TransponderId;}

    public void setTransponderId(String transponderId) {TransponderId = transponderId;}

    public String getCategory() {return Category;}

    public void setCategory(String category) {Category = category;}

    /**
     * KingOfSat rows choose the data icon by whether this holds a digit, and they test it on every
     * bind, so it must be non-null.
     */
    public String getSid() {return Sid;}

    public void setSid(String sid) {Sid = sid;}

    public String getPMT() {return PMT;}

    public void setPMT(String PMT) {this.PMT = PMT;}

    public String getPCR() {return PCR;}

    public void setPCR(String PCR) {this.PCR = PCR;}

    public String getTXT() {return TXT;}

    public void setTXT(String TXT) {this.TXT = TXT;}

    public String getUpdate() {return Update;}

    public void setUpdate(String update) {Update = update;}

    public String getHistory() {return History;}

    public void setHistory(String history) {History = history;}

    public String getPackageLink() {return PackageLink;}

    public void setPackageLink(String packageLink) {PackageLink = packageLink;}

    public String getBeamLink() {return BeamLink;}

    public void setBeamLink(String beamLink) {BeamLink = beamLink;}

    public String getTransponderLink() {return TransponderLink;}

    public void setTransponderLink(String transponderLink) {TransponderLink = transponderLink;}

    /**
     * Title and Image drive menu rows only; channel rows never read them.
     */
    public String getTitle() {return Title;}

    public void setTitle(String title) {Title = title;}

    public String getText() {return Text;}

    public void setText(String text) {Text = text;}

    /**
     * Returns 0 when no image was set.
     */
    public int getImage() {return Image;}

    public void setImage(int image) {Image = image;}

}

/*
 * Turns scraped satellite rows into six CSV files, one frequency file and one channel file for
 * each of three sources, and reads them back into shared static tables. An update run first calls
 * the source's header method, which deletes both files and writes the header rows. The writer
 * methods then append one row per call. A reader parses either the storage file or the bundled raw
 * resource, maps cells by position into model objects, and replaces MoveData.freqTable or
 * channelTable together with the matching title array. All file writes pass through one static
 * lock.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.content.Context;

import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the six list files. One format for both sides: a header row first, then one row
 * per line, cells separated by commas. A cell holding a comma, quote, line break, HTML or JSON is
 * written inside double quotes, with each quote doubled. The position of a cell fixes its meaning,
 * and the writers' argument order is that column order.
 */
public class CsvParse {

    /**
     * The order of these names is each file's column order. Each array's length also sets how many
     * cells cells() pads a data row to, so reader indexes must stay below it and the matching
     * writer must pass that many values. Both KingOfSat files have 17 columns.
     */
    private static final String[] KINGOFSAT_FREQ_HEADER = {"FreqId", "Orbital Position", "Satellite", "Frequency",
            "Polarization", "Transponder", "Transponder Link", "Beam", "Beam Link", "Standard", "Modulation",
            "Symbol Rate", "FEC", "Provider", "Bitrate", "Network ID", "Transponder ID"};
    private static final String[] KINGOFSAT_CH_HEADER = {"FreqId", "ChannelId", "Channel Name", "Country", "Category",
            "Package", "Package Link", "Encryption", "SID", "Type", "Video PID", "Audio PID", "PMT PID", "PCR PID",
            "TXT PID", "Last Update", "History"};
    /**
     * 18 columns; lyngSatReaderFreq reads indexes 0 to 17.
     */
    private static final String[] LYNGSAT_FREQ_HEADER = {"FreqId", "Transponder", "Frequency", "Polarization",
            "Symbol Rate", "FEC", "Satellite", "Orbital Position", "Beam", "dBW", "System", "Modulation", "ONID",
            "TID", "C/N Lock", "Source", "Last Update", "Beam Link"};
    /**
     * 21 columns, the widest of the six; lyngSatReaderCh reads indexes 0 to 20.
     */
    private static final String[] LYNGSAT_CH_HEADER = {"FreqId", "ChannelId", "Channel No", "Channel Name",
            "Service Type", "Package", "Provider", "Video Format", "Encryption", "SID", "Video PID",
            "Audio PID / Language", "Picture", "Reception", "Last Update", "Channel Link", "Package Link",
            "Provider Link", "Free TV and Radio", "Stream TV and Radio", "Teletext"};
    /**
     * Both FlySat files have 14 columns.
     */
    private static final String[] FLYSAT_FREQ_HEADER = {"FreqId", "Transponder", "Frequency", "Polarization",
            "Symbol Rate", "FEC", "Satellite", "Orbital Position", "Footprints", "Modulation", "Date", "Source",
            "Comments", "Beam"};
    private static final String[] FLYSAT_CH_HEADER = {"FreqId", "ChannelId", "Channel Name", "Video PID",
            "Audio PID / Language", "Package", "SID", "Type", "Video Format", "CA System", "Resolution",
            "Package Link", "Website", "FlySat Page"};

    // One lock for every instance: the three update tasks append from their own threads.
    private static final Object LOCK = new Object();

    public CsvParse() {
    }

    //Writers

    public void kingOfSatWriterFreq(int freqId, String orbitalPosition, String satellite, String frequency,
                                    String polarization, String txp, String transponderLink, String beam,
                                    String beamLink, String standart, String modulation, String symbolRate,
                                    String fec, String provider, String bitrate, String networkId,
                                    String transponderId) {
        // freqId is stored as decimal text, and number() turns it back into an int when reading.
        // The values passed here must keep the header's order.
        appendRow(ConstVariable.mKingOfSatFreqCsv, String.valueOf(freqId), orbitalPosition, satellite, frequency,
                polarization, txp, transponderLink, beam, beamLink, standart, modulation, symbolRate, fec, provider,
                bitrate, networkId, transponderId);
    }

    public void kingOfSatWriterCh(int freqId, int channelId, String channelName, String country, String category,
                                  String aPackage, String packageLink, String encryption, String sid, String type,
                                  String vPid, String aPid, String pmt, String pcr, String txt, String update,
                                  String history) {
        // The FreqId column of a channel file links each channel to the frequency row written with
        // the same id.
        appendRow(ConstVariable.mKingOfSatChCsv, String.valueOf(freqId), String.valueOf(channelId), channelName,
                country, category, aPackage, packageLink, encryption, sid, type, vPid, aPid, pmt, pcr, txt, update,
                history);
    }

    public void lyngSatWriterFreq(int freqId, String txp, String frequency, String polarization, String symbolRate,
                                  String fec, String satellite, String orbitalPosition, String beam, String dBW,
                                  String system, String modulation, String onId, String tid, String cnLock,
                                  String source, String date, String beamLink) {
        appendRow(ConstVariable.mLyngSatFreqCsv, String.valueOf(freqId), txp, frequency, polarization, symbolRate,
                fec, satellite, orbitalPosition, beam, dBW, system, modulation, onId, tid, cnLock, source, date,
                beamLink);
    }

    public void lyngSatWriterCh(int freqId, int channelId, String chNo, String channelName, String serviceType,
                                String aPackage, String provider, String resolution, String encryption, String sid,
                                String vPid, String apidLang, String type, String type2, String date,
                                String chLink, String packageLink, String providerLink, String freeTvAndRadio,
                                String streamTvAndRadio, String teletext) {
        // type and type2 land in the Picture and Reception columns; only their position connects
        // them.
        appendRow(ConstVariable.mLyngSatChCsv, String.valueOf(freqId), String.valueOf(channelId), chNo, channelName,
                serviceType, aPackage, provider, resolution, encryption, sid, vPid, apidLang, type, type2, date,
                chLink, packageLink, providerLink, freeTvAndRadio, streamTvAndRadio, teletext);
    }

    public void FlySatWriterFreq(int freqId, String txp, String frequency, String polarization, String symbolRate,
                                 String fec, String satellite, String orbitalPosition, String footPrints,
                                 String modulation, String date, String source, String comments, String beam) {
        appendRow(ConstVariable.mFlySatFreqCsv, String.valueOf(freqId), txp, frequency, polarization, symbolRate,
                fec, satellite, orbitalPosition, footPrints, modulation, date, source, comments, beam);
    }

    public void FlySatWriterCh(int freqId, int channelId, String channelName, String vPid, String apidLang,
                               String aPackage, String sid, String type, String type2, String caType,
                               String resolution, String packageLink, String website, String fSatPg) {
        appendRow(ConstVariable.mFlySatChCsv, String.valueOf(freqId), String.valueOf(channelId), channelName, vPid,
                apidLang, aPackage, sid, type, type2, caType, resolution, packageLink, website, fSatPg);
    }

    //Headers: an update run starts its two files again from the header row

    public void kingOfSatHeader() {
        // Both files of a source are reset together, so a run always starts its frequency and
        // channel files from the same point.
        writeHeader(ConstVariable.mKingOfSatFreqCsv, KINGOFSAT_FREQ_HEADER);
        writeHeader(ConstVariable.mKingOfSatChCsv, KINGOFSAT_CH_HEADER);
    }

    public void lyngSatHeader() {
        writeHeader(ConstVariable.mLyngSatFreqCsv, LYNGSAT_FREQ_HEADER);
        writeHeader(ConstVariable.mLyngSatChCsv, LYNGSAT_CH_HEADER);
    }

    public void flySatHeader() {
        writeHeader(ConstVariable.mFlySatFreqCsv, FLYSAT_FREQ_HEADER);
        writeHeader(ConstVariable.mFlySatChCsv, FLYSAT_CH_HEADER);
    }

    //Readers: mode 1 reads the storage file, mode 0 the bundled list

    public void kingOfSatReaderFreq(int mode, Context context) {
        // Any mode other than 1 reads the bundled raw resource.
        List<String[]> rows = read(mode, context, ConstVariable.mKingOfSatFreqCsv, R.raw.kingofsatfreq);
        List<KingOfSatModul> list = new ArrayList<>();
        for (String[] c : cells(rows, KINGOFSAT_FREQ_HEADER.length)) {
            KingOfSatModul m = new KingOfSatModul();
            // A blank or non-numeric id becomes 0.
            m.setFreqId(number(c[0]));
            m.setOrbitalPosition(c[1]);
            m.setSatellite(c[2]);
            m.setFrequency(c[3]);
            m.setPolarization(c[4]);
            m.setTXP(c[5]);
            m.setTransponderLink(c[6]);
            m.setBeam(c[7]);
            m.setBeamLink(c[8]);
            m.setStandart(c[9]);
            m.setModulation(c[10]);
            m.setSymbolRate(c[11]);
            m.setFEC(c[12]);
            m.setProvider(c[13]);
            m.setBitrate(c[14]);
            m.setNetworkId(c[15]);
            m.setTransponderId(c[16]);
            list.add(m);
        }
        // freqTable and csvTitleFreq are shared by all three sources, so whichever frequency
        // reader ran last decides what the screens show.
        MoveData.csvTitleFreq = title(rows, KINGOFSAT_FREQ_HEADER);
        MoveData.freqTable = list;
    }

    public void kingOfSatReaderCh(int mode, Context context) {
        List<String[]> rows = read(mode, context, ConstVariable.mKingOfSatChCsv, R.raw.kingofsatch);
        List<KingOfSatModul> list = new ArrayList<>();
        for (String[] c : cells(rows, KINGOFSAT_CH_HEADER.length)) {
            KingOfSatModul m = new KingOfSatModul();
            m.setFreqId(number(c[0]));
            m.setChannelId(number(c[1]));
            m.setChannelName(c[2]);
            m.setCountry(c[3]);
            m.setCategory(c[4]);
            m.setPackage(c[5]);
            m.setPackageLink(c[6]);
            m.setEncryption(c[7]);
            m.setSid(c[8]);
            m.setType(c[9]);
            m.setV_pid(c[10]);
            m.setA_pid(c[11]);
            m.setPMT(c[12]);
            m.setPCR(c[13]);
            m.setTXT(c[14]);
            m.setUpdate(c[15]);
            m.setHistory(c[16]);
            list.add(m);
        }
        MoveData.csvTitleCh = title(rows, KINGOFSAT_CH_HEADER);
        // A file with no data rows still replaces channelTable, leaving an empty list.
        MoveData.channelTable = list;
    }

    public void lyngSatReaderFreq(int mode, Context context) {
        List<String[]> rows = read(mode, context, ConstVariable.mLyngSatFreqCsv, R.raw.lyngsatfreq);
        List<LyngSatModul> list = new ArrayList<>();
        for (String[] c : cells(rows, LYNGSAT_FREQ_HEADER.length)) {
            LyngSatModul m = new LyngSatModul();
            m.setFreqId(number(c[0]));
            m.setTXP(c[1]);
            m.setFrequency(c[2]);
            m.setPolarization(c[3]);
            m.setSymbolRate(c[4]);
            m.setFEC(c[5]);
            m.setSatellite(c[6]);
            m.setOrbitalPosition(c[7]);
            m.setBeam(c[8]);
            m.setdBW(c[9]);
            m.setSystem(c[10]);
            m.setModulation(c[11]);
            m.setOnId(c[12]);
            m.setTid(c[13]);
            m.setCN_Lock(c[14]);
            m.setSource(c[15]);
            m.setDate(c[16]);
            m.setBeamLink(c[17]);
            list.add(m);
        }
        MoveData.csvTitleFreq = title(rows, LYNGSAT_FREQ_HEADER);
        MoveData.freqTable = list;
    }

    public void lyngSatReaderCh(int mode, Context context) {
        List<String[]> rows = read(mode, context, ConstVariable.mLyngSatChCsv, R.raw.lyngsatch);
        List<LyngSatModul> list = new ArrayList<>();
        for (String[] c : cells(rows, LYNGSAT_CH_HEADER.length)) {
            LyngSatModul m = new LyngSatModul();
            m.setFreqId(number(c[0]));
            m.setChannelId(number(c[1]));
            m.setChNo(c[2]);
            m.setChannelName(c[3]);
            m.setServiceType(c[4]);
            m.setPackage(c[5]);
            m.setProvider(c[6]);
            m.setResolution(c[7]);
            m.setEncryption(c[8]);
            m.setSid(c[9]);
            m.setV_pid(c[10]);
            m.setApid_lang(c[11]);
            m.setType(c[12]);
            m.setType2(c[13]);
            m.setDate(c[14]);
            m.setChLink(c[15]);
            m.setPackageLink(c[16]);
            m.setProviderLink(c[17]);
            m.setFreeTvAndRadio(c[18]);
            m.setStreamTvAndRadio(c[19]);
            m.setTeletext(c[20]);
            list.add(m);
        }
        MoveData.csvTitleCh = title(rows, LYNGSAT_CH_HEADER);
        MoveData.channelTable = list;
    }

    public void flySatReaderFreq(int mode, Context context) {
        List<String[]> rows = read(mode, context, ConstVariable.mFlySatFreqCsv, R.raw.flysatfreq);
        List<FlySatModul> list = new ArrayList<>();
        for (String[] c : cells(rows, FLYSAT_FREQ_HEADER.length)) {
            FlySatModul m = new FlySatModul();
            m.setFreqId(number(c[0]));
            m.setTXP(c[1]);
            m.setFrequency(c[2]);
            m.setPolarization(c[3]);
            m.setSymbolRate(c[4]);
            m.setFEC(c[5]);
            m.setSatellite(c[6]);
            m.setOrbitalPosition(c[7]);
            m.setFootPrints(c[8]);
            m.setModulation(c[9]);
            m.setDate(c[10]);
            m.setSource(c[11]);
            m.setComments(c[12]);
            m.setBeam(c[13]);
            list.add(m);
        }
        MoveData.csvTitleFreq = title(rows, FLYSAT_FREQ_HEADER);
        MoveData.freqTable = list;
    }

    public void flySatReaderCh(int mode, Context context) {
        List<String[]> rows = read(mode, context, ConstVariable.mFlySatChCsv, R.raw.flysatch);
        List<FlySatModul> list = new ArrayList<>();
        for (String[] c : cells(rows, FLYSAT_CH_HEADER.length)) {
            FlySatModul m = new FlySatModul();
            m.setFreqId(number(c[0]));
            m.setChannelId(number(c[1]));
            m.setChannelName(c[2]);
            m.setV_pid(c[3]);
            m.setApid_lang(c[4]);
            m.setPackage(c[5]);
            m.setSid(c[6]);
            m.setType(c[7]);
            m.setType2(c[8]);
            m.setCaType(c[9]);
            m.setResolution(c[10]);
            m.setPackageLink(c[11]);
            m.setWebsite(c[12]);
            m.setFSatPg(c[13]);
            list.add(m);
        }
        MoveData.csvTitleCh = title(rows, FLYSAT_CH_HEADER);
        MoveData.channelTable = list;
    }

    //File access

    // Made with the CsvParse, on the main thread: a MutualMethod holds an Activity, which cannot be
    // made on the update tasks' background threads (no Looper).
    private MutualMethod mutualMethod = new MutualMethod();

    private String path(String fileName) {
        // The two strings are simply joined, so any path separator must come from getFilePath or
        // the file name.
        return mutualMethod.getFilePath() + fileName;
    }

    private void appendRow(String fileName, String... values) {
        // The whole line is built before the lock is taken, so the lock covers only the file
        // write. For example, the values "5", "a,b" and null give 5,"a,b", followed by a line
        // break; the null becomes an empty last cell.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(quote(values[i]));
        }
        sb.append('\n');
        // Each row goes out in a single write under the shared lock, so rows appended by different
        // update tasks do not mix within a line.
        synchronized (LOCK) {
            writeText(new File(path(fileName)), sb.toString());
        }
    }

    private void writeHeader(String fileName, String[] header) {
        // Java locks are reentrant, so the nested lock in appendRow does not block here. Holding
        // the lock across delete and header keeps another task's row from landing before the
        // header.
        synchronized (LOCK) {
            // The result of delete is ignored. If the file did not exist, the append below creates
            // it.
            new File(path(fileName)).delete();
            appendRow(fileName, header);
        }
    }

    private void writeText(File file, String text) {
        try {
            // The file is opened in append mode and closed after every row. An IOException is only
            // printed, so a row that fails to write is lost while the run goes on.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(text);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows of the file, header row first. A storage file that cannot be read falls back to the
     * bundled list, so the screens always get a header row.
     */
    private List<String[]> read(int mode, Context context, String fileName, int rawId) {
        InputStream inputStream = null;
        try {
            // A missing storage file throws FileNotFoundException, an IOException. It is printed
            // here and leaves inputStream null, so the raw fallback below is used.
            if (mode == 1) {
                try {
                    inputStream = new FileInputStream(path(fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream == null) {
                inputStream = context.getResources().openRawResource(rawId);
            }
            // Decoded as UTF-8 to match what writeText writes.
            return parse(new BufferedReader(new InputStreamReader(inputStream, "UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
            // A read error partway through returns no rows. The readers then find no data rows,
            // and title() supplies the full known header.
            return new ArrayList<>();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static String quote(String value) {
        // null is written as an empty cell, so reading it back gives "", not null.
        if (value == null) return "";
        boolean needs = false;
        for (char ch : value.toCharArray()) {
            // Only these characters cause quoting. For example, <b> becomes "<b>" even though it
            // has no comma. Of the JSON brackets, only the opening { and [ are checked.
            if (ch == ',' || ch == '"' || ch == '\n' || ch == '\r' || ch == '<' || ch == '>' || ch == '{' || ch == '[') {
                needs = true;
                break;
            }
        }
        // Example: say "hi" is written as "say ""hi""".
        return needs ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }

    /**
     * Splits the text into rows of cells. Inside quotes, commas and line breaks belong to the cell
     * and a doubled quote is one quote. Blank lines are skipped.
     */
    static List<String[]> parse(BufferedReader reader) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean inQuotes = false;
        boolean rowHasText = false;
        int c;
        while ((c = reader.read()) != -1) {
            char ch = (char) c;
            if (inQuotes) {
                if (ch == '"') {
                    // mark(1) allows reading one character ahead. A second quote is an escaped
                    // quote. Anything else is put back with reset, so the main loop handles it as
                    // the comma or line end after the cell.
                    reader.mark(1);
                    int next = reader.read();
                    if (next == '"') {
                        cell.append('"');
                    } else {
                        inQuotes = false;
                        // At end of input there is nothing to put back.
                        if (next != -1) reader.reset();
                    }
                } else {
                    cell.append(ch);
                }
            } else if (ch == '"') {
                // A quote outside quotes opens a quoted section anywhere in a cell, and text after
                // the closing quote joins the same cell, so "a"b reads as ab.
                inQuotes = true;
                // Marks the row as having content, so a line holding only "" still yields one
                // empty cell.
                rowHasText = true;
            } else if (ch == ',') {
                row.add(cell.toString());
                cell.setLength(0);
                rowHasText = true;
            } else if (ch == '\n') {
                // A line with no character, comma or quote is blank and is skipped instead of
                // being stored as an empty row.
                if (rowHasText || cell.length() > 0) {
                    row.add(cell.toString());
                    rows.add(row.toArray(new String[0]));
                }
                row.clear();
                cell.setLength(0);
                rowHasText = false;
            } else if (ch != '\r' && ch != '\uFEFF') {
                cell.append(ch);
            }
        }
        // A last line without a trailing line break is still stored. An unclosed quote at end of
        // input keeps everything after it in the final cell.
        if (rowHasText || cell.length() > 0) {
            row.add(cell.toString());
            rows.add(row.toArray(new String[0]));
        }
        return rows;
    }

    // Data rows (all but the header), each padded with "" to at least size cells
    private static List<String[]> cells(List<String[]> rows, int size) {
        List<String[]> result = new ArrayList<>();
        // The loop starts at 1 because the first row is always taken as the header, even if it
        // holds data.
        for (int i = 1; i < rows.size(); i++) {
            String[] row = rows.get(i);
            // Short rows are filled with "" so every index below size can be read, while longer
            // rows keep their extra cells. For example, a 3-cell row with size 17 gives 17 cells,
            // with indexes 3 to 16 empty.
            String[] padded = new String[Math.max(size, row.length)];
            for (int j = 0; j < padded.length; j++) {
                padded[j] = j < row.length ? row[j] : "";
            }
            result.add(padded);
        }
        return result;
    }

    // The file's header row, completed from the known header where the file's row is shorter
    private static String[] title(List<String[]> rows, String[] header) {
        // With no rows at all, the known header is used in full. A file header of 15 cells against
        // a known header of 17 gives the file's 15 names, then the known names at 15 and 16.
        String[] fileHeader = rows.isEmpty() ? new String[0] : rows.get(0);
        String[] result = new String[Math.max(header.length, fileHeader.length)];
        for (int i = 0; i < result.length; i++) {
            result[i] = i < fileHeader.length ? fileHeader[i] : header[i];
        }
        return result;
    }

    private static int number(String text) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12, while "" or other text gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

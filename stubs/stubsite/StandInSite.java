/*
 * STAND-IN for the three websites the app reads (the KingOfSat, LyngSat and FlySat pages it
 * updates its lists from, their news pages, and KingOfSat beam pages with coverage maps), which
 * cannot be reached here. It serves, on 127.0.0.1, pages of the shape the app's parsers read,
 * each computed from the request and the small data set below; no page is copied from anywhere.
 * KingOfSat lives under k/, LyngSat under l/, FlySat under f/ of baseUrl(); the app is pointed at
 * it through MoveData.KingOfSatSite / LyngSatSite / FlySatSite or the system property "sites".
 */
package stubsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInSite {

    /** kind: tv, radio, data or feed; quality SD, HD or UHD; lists are comma-separated. */
    static class Ch {
        String name, kind, quality, country, category, sid, vpid, web;
        String[] packs, enc, audio;

        Ch(String name, String kind, String quality, String country, String category, String sid,
           String vpid, String packs, String enc, String audio, String web) {
            this.name = name; this.kind = kind; this.quality = quality; this.country = country;
            this.category = category; this.sid = sid; this.vpid = vpid; this.web = web;
            this.packs = list(packs); this.enc = list(enc); this.audio = list(audio);
        }
    }

    /** pack / provider: the package or provider the transponder is listed under, or null. */
    static class Tp {
        String freq, pol, sr, fec, system, mod, txp, pack, provider, onid, tid, rate;
        int beam;
        boolean multistream;
        Ch[] chs;

        Tp(String freq, String pol, String sr, String fec, String system, String mod, String txp, int beam,
           String pack, String provider, boolean multistream, String onid, String tid, String rate, Ch... chs) {
            this.freq = freq; this.pol = pol; this.sr = sr; this.fec = fec; this.system = system; this.mod = mod;
            this.txp = txp; this.beam = beam; this.pack = pack; this.provider = provider;
            this.multistream = multistream; this.onid = onid; this.tid = tid; this.rate = rate; this.chs = chs;
        }
    }

    /** kos, lyng, fly: the satellite's page name on KingOfSat, LyngSat and FlySat. */
    static class Sat {
        String name, pos, kos, lyng, fly;
        Tp[] tps;

        Sat(String name, String pos, String kos, String lyng, String fly, Tp... tps) {
            this.name = name; this.pos = pos; this.kos = kos; this.lyng = lyng; this.fly = fly; this.tps = tps;
        }
    }

    static final String DATE = "20190201", FLY_DATE = "01.02.2019";
    // beam number (1-based) -> name, dBW
    static final String[][] BEAMS = {{"Global", "46.0"}, {"East", "51.0"}, {"Americas", "49.5"}};

    static final Sat[] SATS = {
            new Sat("Intelsat 20", "68.5E", "sat-is20.php", "Intelsat-20.html", "is20.php",
                    new Tp("12522", "V", "30000", "5/6", "DVB-S2", "8PSK", "101", 1, "Alpha Pack", null, false, "1", "101", "62.3 Mbps",
                            new Ch("Alpha TV", "tv", "HD", "India", "News", "101", "512", "Alpha Pack,Basic", "Irdeto 2,Conax", "1021 eng AAC,1022 hin AAC", "https://www.example.com/alpha"),
                            new Ch("Beta TV", "tv", "SD", "India", "Movies", "102", "513", "Alpha Pack", "", "1031 hin MPEG", null),
                            new Ch("Gamma FM", "radio", "", "India", "Music", "103", "", "Alpha Pack", "", "1041 hin MPEG", null)),
                    new Tp("3845", "H", "27500", "3/4", "DVB-S", "QPSK", "102", 2, null, null, true, "1", "102", "38.0 Mbps",
                            new Ch("Sports feed", "feed", "HD", "India", "Sports", "201", "520", "", "", "2011 eng AAC", null),
                            new Ch("Delta Data", "data", "", "India", "Data", "202", "", "", "", "", null),
                            new Ch("Epsilon TV", "tv", "UHD", "Russia", "Documentary", "203", "530", "Basic", "Viaccess", "2031 rus AAC", null))),
            new Sat("Intelsat 21", "58W", "sat-is21.php", "Intelsat-21.html", "is21.php",
                    new Tp("11474", "V", "27500", "3/4", "DVB-S2", "8PSK", "201", 3, null, "Stand-in Media", false, "2", "201", "45.2 Mbps",
                            new Ch("Zeta TV", "tv", "HD", "Brazil", "Sports", "301", "600", "", "", "3011 por AAC", null),
                            new Ch("Eta Radio", "radio", "", "Brazil", "Talk", "302", "", "", "Nagravision", "3021 por MPEG", null)),
                    new Tp("11520", "H", "30000", "2/3", "DVB-S2", "QPSK", "202", 3, null, null, false, "2", "202", "40.1 Mbps"),
                    new Tp("4040", "V", "27500", "7/8", "DVB-S", "QPSK", "203", 3, null, null, false, "2", "203", "41.6 Mbps",
                            new Ch("Theta TV", "tv", "SD", "Mexico", "General", "401", "700", "", "", "4011 spa MPEG", null)))
    };

    // The pages the app asks for (KingOfSatHtmlParse.mLink, LyngSatHtmlParse satelliteList, FlySatHtmlParse.mLink,
    // KingOfSatNewsFragment.pos); a page with no satellite of SATS on it lists no transponder.
    static final List<String> KINGOFSAT_PAGES = Arrays.asList("sat-is20.php", "sat-i17.php", "sat-i906.php", "sat-i902.php",
            "sat-is33e.php", "sat-is10.php", "sat-i904.php", "sat-is12.php", "sat-newdawn.php", "sat-is9.php", "sat-i1002.php",
            "sat-intelsat37e.php", "sat-is7.php", "sat-i905.php", "sat-i907.php", "sat-i901.php", "sat-i25.php", "sat-i903.php",
            "sat-is35.php", "sat-is11.php", "sat-is14.php", "sat-is23.php", "sat-is34.php", "sat-is21.php");
    static final List<String> LYNGSAT_PAGES = Arrays.asList("Intelsat-18.html", "Intelsat-805.html", "Intelsat-19.html",
            "Intelsat-15.html", "Intelsat-22.html", "Intelsat-20.html", "Intelsat-36.html", "Intelsat-17.html",
            "Intelsat-906.html", "Intelsat-902.html", "Intelsat-33e.html", "Intelsat-10.html", "Intelsat-904.html",
            "Intelsat-12.html", "Intelsat-28.html", "Intelsat-10-02.html", "Intelsat-37e.html", "Intelsat-905.html",
            "Intelsat-907.html", "Intelsat-901.html", "Intelsat-25.html", "Intelsat-903.html", "Intelsat-35e.html",
            "Intelsat-11.html", "Intelsat-14.html", "Intelsat-29e.html", "Intelsat-23.html", "Intelsat-34.html",
            "Intelsat-21.html", "Intelsat-16.html", "Intelsat-31.html", "Intelsat-30.html");
    static final List<String> FLYSAT_PAGES = Arrays.asList("is22.php", "is20.php", "is17.php", "is906.php", "is902.php",
            "is33e.php", "is10.php", "is904.php", "is12.php", "is28.php", "1west.php", "is37e.php", "is905.php",
            "is907.php", "is25.php", "is903.php", "is35e.php", "is11.php", "is32e.php", "is14.php", "is29e.php",
            "is23.php", "is34.php", "is21.php");
    static final List<String> NEWS_POS = Arrays.asList("0.8W", "68.5E", "66E", "64.2E", "62E", "60E", "47.5E", "45E",
            "32.8E", "6E", "18W", "18.2W", "24.5W", "27.5W", "29.6W", "31.5W", "34.5W", "43W", "45W", "53W", "55.5W", "58W");

    private HttpServer server;

    public static StandInSite start() throws IOException {
        return start(0);
    }

    private static StandInSite start(int port) throws IOException {
        StandInSite site = new StandInSite();
        site.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        site.server.createContext("/", site::handle);
        site.server.start();
        return site;
    }

    /** "http://127.0.0.1:PORT/"; KingOfSat is under k/, LyngSat under l/, FlySat under f/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts the stand-in (on the port given as the only argument, or a free one) and prints its addresses. */
    public static void main(String[] args) throws IOException {
        StandInSite site = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        String base = site.baseUrl();
        System.out.println("Stand-in site running at " + base + " (KingOfSat " + base + "k/ , LyngSat " + base
                + "l/ , FlySat " + base + "f/). Point the app at it with -Dsites=" + base + " ; Ctrl-C stops it.");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Object page = page(exchange.getRequestURI().getPath(), query == null ? "" : query);
        byte[] body;
        if (page instanceof byte[]) {
            body = (byte[]) page;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = (page == null ? "<html><body>Not found</body></html>" : (String) page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The page for a path and query: HTML text, PNG bytes, or null for 404. */
    private Object page(String path, String query) {
        String arg = query.substring(query.indexOf('=') + 1);
        String p = path.length() > 3 ? path.substring(3) : "";
        if (path.startsWith("/k/")) {
            for (Sat s : SATS)
                if (p.equals(s.kos)) return kingOfSat(s);
            if (KINGOFSAT_PAGES.contains(p)) return kingOfSat(new Sat(p, "", p, "", ""));
            if (p.matches("(|radio|data)news\\.php") && NEWS_POS.contains(arg))
                return kingOfSatNews(p.equals("news.php") ? "tv" : p.replace("news.php", ""), arg);
            if (p.equals("beam.php") && arg.matches("[\\w.-]+"))
                return head(arg) + "<div class=\"w3-main\"><h2>" + arg + " beam</h2><img src=\"/k/pics/beam-" + arg
                        + ".png\"></div></body></html>";
            // the map's colour is computed from the beam name, kept dark enough to show on white
            if (p.matches("pics/beam-[\\w.-]+\\.png")) return png(p.hashCode() & 0x7f7f7f);
            if (p.equals("pics/icon.png")) return png(0x808080);
        } else if (path.startsWith("/l/")) {
            if (LYNGSAT_PAGES.contains(p)) return lyngSat(p);
            for (Sat s : SATS)
                for (Tp t : s.tps)
                    if (t.pack != null && p.equals("packages/" + slug(t.pack) + ".html")) return lyngSatPackage(s, t.pack);
        } else if (path.startsWith("/f/")) {
            if (FLYSAT_PAGES.contains(p)) return flySat(p);
            if (p.equals("news.php")) return flySatNews();
            for (Sat s : SATS)
                for (Tp t : s.tps)
                    if (t.pack != null && p.equals("pkg-" + slug(t.pack) + ".php")) return flySatPackage(s, t.pack);
        }
        return null;
    }

    // ---- KingOfSat ----

    private String kingOfSat(Sat s) {
        StringBuilder b = new StringBuilder(head(s.name)).append("<div class=\"w3-main\"><h1>").append(s.name)
                .append("</h1><table class=\"frq\"><tr><td>Pos</td><td>Satellite</td><td>Frequency</td><td>Pol</td><td>Txp</td>"
                        + "<td>Beam</td><td>Standard</td><td>Modulation</td><td>SR/FEC</td><td>Provider</td><td>NID</td><td>TID</td></tr></table>");
        for (int k = 0; k < s.tps.length; k++) {
            Tp t = s.tps[k];
            // Of the links written on this page, tp.php, history.php and the pack-*.php package
            // links further down match no /k/ path that page() answers, so following them gives
            // the 404 page here, where a live site's own links lead to pages; only beam.php and
            // the pics/ images are served.
            b.append("<table class=\"frq\"><tr><td>").append(s.pos).append("</td><td><a class=\"bld\" href=\"").append(s.kos).append("\">")
                    .append(s.name).append("</a></td><td>").append(t.freq).append("</td><td>").append(t.pol)
                    .append("</td><td><a class=\"bld\" href=\"tp.php?tp=").append(t.txp).append("\">").append(t.txp)
                    .append("</a></td><td><a class=\"bld\" href=\"beam.php?b=").append(t.beam).append("\">").append(BEAMS[t.beam - 1][0])
                    .append("</a></td><td>").append(t.system).append("</td><td>").append(t.mod).append("</td><td><span>").append(t.sr)
                    .append("</span><span>").append(t.fec).append("</span></td><td><a>Intelsat</a>&nbsp;").append(t.rate)
                    .append("</td><td>").append(t.onid).append("</td><td>").append(t.tid).append("</td></tr></table>")
                    .append("<div id=\"m").append(k).append("\"><table class=\"fl\"><tr><td colspan=\"14\">").append(t.freq).append(' ')
                    .append(t.pol).append("</td></tr>");
            for (Ch c : t.chs) {
                if (c.kind.equals("feed")) {
                    b.append("<tr class=\"feedblock\"><td><i>").append(c.name).append("</i> ").append(t.freq).append(' ').append(t.pol)
                            .append(" SID ").append(c.sid).append("</td></tr>");
                    continue;
                }
                b.append("<tr bgcolor=\"").append(c.enc.length > 0 ? "#ffe0e0" : "#ffffff").append("\"><td></td><td></td><td>").append(c.name)
                        .append("</td><td>").append(c.country).append("</td><td>").append(c.category).append("</td><td>");
                for (int i = 0; i < c.packs.length; i++)
                    b.append(i > 0 ? "<br>" : "").append(linked(c.packs[i]) ? "<a href=\"pack-" + slug(c.packs[i]) + ".php\">" + c.packs[i] + "</a>" : c.packs[i]);
                b.append("</td><td>").append(String.join("<br>", c.enc)).append("</td><td>").append(c.sid).append("</td><td>");
                // the link titles are the Type the app reads: none for SD, "High Definition", "Ultra HD"
                if (c.kind.equals("tv"))
                    b.append(c.quality.equals("SD") ? "" : "<a title=\"" + (c.quality.equals("HD") ? "High Definition" : "Ultra HD")
                            + "\"><img src=\"/k/pics/icon.png\"></a>").append(c.vpid);
                b.append("</td><td>");
                for (int i = 0; i < c.audio.length; i++) {
                    String[] a = c.audio[i].split(" ");
                    b.append(i > 0 ? "<br>" : "").append("<a title=\"").append(a[1]).append("\"><font color=\"red\">").append(a[1])
                            .append("</font></a><a title=\"").append(a[2]).append("\"><img src=\"/k/pics/icon.png\"></a>").append(a[0]);
                }
                b.append("</td><td>").append(1000 + Integer.parseInt(c.sid)).append("</td><td>").append(c.vpid.isEmpty() ? "-" : c.vpid)
                        .append("</td><td>-</td><td>")
                        // a TV channel's update date comes with its history link, another's is plain text
                        .append(c.kind.equals("tv") ? "<span>" + DATE + "</span><a href=\"history.php?sid=" + c.sid + "\">h</a>" : DATE)
                        .append("</td></tr>");
            }
            b.append("</table></div>");
        }
        return b.append("</div></body></html>").toString();
    }

    /** kind tv, radio or data: one h4/section pair per channel of that kind at pos, then an archive pair the app drops. */
    private String kingOfSatNews(String kind, String pos) {
        StringBuilder b = new StringBuilder(head(pos)).append("<div class=\"w3-main\">");
        int n = 0;
        for (Sat s : SATS)
            for (Tp t : s.tps)
                for (Ch c : t.chs) {
                    if (!s.pos.equals(pos) || !c.kind.equals(kind)) continue;
                    n++;
                    // The /k/pics/beam<N>.png image named here has no dash after "beam", so it
                    // does not match the pics/beam-*.png pattern in page() and gets the 404 page
                    // instead of a map.
                    b.append("<h4>").append(s.name).append(" (").append(pos).append(") ").append(t.freq).append(' ').append(t.pol)
                            .append("</h4><div class=\"section\"><img src=\"/k/pics/beam").append(t.beam).append(".png\"> ")
                            .append(c.name).append(" SID ").append(c.sid).append("</div>");
                }
        if (n == 0)
            b.append("<h4>").append(pos).append("</h4><div class=\"section\">No ").append(kind).append(" news at ").append(pos).append("</div>");
        return b.append("<h4>Archive</h4><div class=\"section\">Older news</div></div></body></html>").toString();
    }

    // ---- LyngSat ----

    private String lyngSat(String page) {
        Sat s = null;
        for (Sat x : SATS)
            if (x.lyng.equals(page)) s = x;
        String title = s != null ? s.name + " at " + s.pos : page.replace(".html", "").replaceFirst("-", " ") + " at -";
        StringBuilder b = new StringBuilder(head(title)).append("<div><table><tr><td>Stand-in</td><td><table border=\"0\"><tr><td>")
                .append(title).append("</td></tr></table>");
        if (s != null) {
            b.append("<table width=\"720\"><tr><td colspan=\"9\">").append(s.name).append("</td></tr><tr><td colspan=\"9\">Channels</td></tr>");
            for (Tp t : s.tps) {
                if (t.chs.length == 0) {
                    b.append("<tr><td></td>").append(lyngTpCell(t)).append("<td></td><td></td><td></td><td></td><td></td><td><font>new<br>Stand-in</font></td></tr>");
                    continue;
                }
                Ch lead = t.pack == null && t.provider == null ? t.chs[0] : null;
                b.append("<tr><td></td>").append(lyngTpCell(t)).append("<td></td>");
                if (lead != null)
                    b.append("<td bgcolor=\"").append(lyngColour(lead)).append("\">").append(lyngName(lead)).append("</td><td>").append(lyngLinks(lead));
                else
                    b.append("<td><a href=\"").append(baseUrl()).append(t.pack != null ? "l/packages/" + slug(t.pack) : "l/providers/" + slug(t.provider))
                            .append(".html\">").append(t.pack != null ? t.pack : t.provider).append("</a></td><td>");
                b.append("</td><td><font><font size=\"2\">").append(t.system).append("</font>")
                        .append(lead != null ? "<font size=\"1\">" + lyngCodec(lead) + "</font>" : "").append("</font></td><td><font>").append(t.mod)
                        .append("<br>").append(t.sr).append('-').append(t.fec)
                        .append(lead != null ? "<br><font color=\"navy\">" + lead.sid + (lead.vpid.isEmpty() ? "" : "-" + lead.vpid) + "</font>" : "")
                        .append("</font></td><td><font><font color=\"darkgreen\">").append(t.onid).append('-').append(t.tid)
                        .append("</font><br><font color=\"blue\">C/N 6.5</font>").append(lead != null ? "<br>" + lyngAudio(lead) : "")
                        .append("</font></td><td><font>new<br>").append(DATE).append("<br>Stand-in</font></td></tr>");
                // a package transponder is its package row alone: its channels come from the package page
                int j = 0;
                for (Ch c : t.chs) {
                    if (c == lead || t.pack != null) continue;
                    boolean radio = c.kind.equals("radio");
                    b.append("<tr>").append(j++ % 2 == 1 ? "<td width=\"20\"></td>" : "").append("<td bgcolor=\"").append(lyngColour(c))
                            .append("\"><font size=\"").append(radio ? "1" : "2").append("\">").append(lyngName(c)).append("</font></td><td>")
                            .append(lyngLinks(c)).append("</td><td><font size=\"1\">").append(lyngCodec(c)).append("</font></td><td>").append(c.sid)
                            .append("</td><td>").append(radio ? "" : c.vpid + "</td><td>").append(lyngAudio(c)).append("</td><td>").append(DATE)
                            .append("</td></tr>");
                }
            }
            // a legend row of five cells, which lists no channel
            b.append("<tr><td>Clear</td><td>Encrypted</td><td>Radio</td><td>Data</td><td>Feed</td></tr>");
            b.append("<tr><td colspan=\"9\">").append(s.tps.length).append(" transponders</td></tr><tr><td colspan=\"9\">Stand-in</td></tr></table>");
        }
        return b.append("</td></tr></table></div></body></html>").toString();
    }

    private String lyngSatPackage(Sat s, String pack) {
        String title = pack + " on " + s.name + " at " + s.pos;
        StringBuilder b = new StringBuilder(head(title)).append("<div><table><tr><td>Stand-in</td><td><table border=\"0\"><tr><td>")
                .append(title).append("</td></tr></table><table width=\"720\"><tr><td colspan=\"9\">").append(pack)
                .append("</td></tr><tr><td colspan=\"9\">Channels</td></tr>");
        int n = 0;
        for (Tp t : s.tps) {
            boolean first = true;
            for (Ch c : t.chs) {
                if (!Arrays.asList(c.packs).contains(pack)) continue;
                b.append("<tr>");
                if (first)
                    b.append("<td><div><div>").append(t.freq).append(' ').append(t.pol).append(" tp ").append(t.txp).append("</div><div>")
                            .append(BEAMS[t.beam - 1][0]).append("</div><div>SR ").append(t.sr).append("<br>FEC ").append(t.fec).append("</div></div></td>");
                first = false;
                b.append("<td></td><td bgcolor=\"").append(lyngColour(c)).append("\"><font size=\"").append(c.kind.equals("radio") ? "1" : "2")
                        .append("\">").append(lyngName(c)).append("</font></td><td>").append(lyngLinks(c)).append("</td><td><font size=\"1\">")
                        .append(lyngCodec(c)).append("</font></td><td>").append(++n).append("</td><td>").append(c.sid).append("</td><td>")
                        .append(c.vpid).append("</td><td>").append(lyngAudio(c)).append("</td><td><font>new<br>").append(DATE).append("</font></td></tr>");
            }
        }
        return b.append("<tr><td colspan=\"9\">Stand-in</td></tr></table></td></tr></table></div></body></html>").toString();
    }

    /**
     * The l/beams/ link built here is not served by page() and gives 404, and neither are the
     * l/tvchannels/, l/radiochannels/, l/free/ and l/providers/ links from lyngName, lyngLinks and
     * lyngSat. Of LyngSat's subpages, only l/packages/<slug>.html for a pack that some transponder
     * is listed under is answered.
     */
    private String lyngTpCell(Tp t) {
        String beam = BEAMS[t.beam - 1][0];
        return "<td><div><div>" + t.freq + " " + t.pol + "<br><br><font>tp " + t.txp + "</font></div><div><a href=\"" + baseUrl()
                + "l/beams/" + slug(beam) + ".html\">" + beam + "</a><br>" + BEAMS[t.beam - 1][1] + "</div></div></td>";
    }

    // Feeds carry no link, and their names contain "feed".
    private String lyngName(Ch c) {
        return c.kind.equals("feed") ? c.name : "<a href=\"" + baseUrl() + (c.kind.equals("radio") ? "l/radiochannels/" : "l/tvchannels/")
                + slug(c.name) + ".html\">" + c.name + "</a>";
    }

    private String lyngLinks(Ch c) {
        return (c.enc.length == 0 ? "<a href=\"" + baseUrl() + "l/free/" + slug(c.name) + ".html\"><img title=\"Free\"></a>" : "")
                + (c.web != null ? "<a href=\"" + c.web + "\"><img title=\"Stream\"></a>" : "");
    }

    private static String lyngCodec(Ch c) {
        String codec = c.kind.equals("radio") ? "MPEG-1/Radio" : c.kind.equals("data") ? "DVB/Data" : video(c) + "/" + c.quality;
        for (String e : c.enc) codec += "<br>" + e.replace(" ", "&nbsp;");
        return codec;
    }

    private static String lyngColour(Ch c) {
        if (c.kind.equals("feed")) return "#d0d0d0";
        if (c.kind.equals("data")) return "#ffaaff";
        boolean hq = c.quality.equals("HD") || c.quality.equals("UHD");
        return c.enc.length > 0 ? (hq ? "#99ff99" : "#ffcc99") : (hq ? "#ddffdd" : "#ffffbb");
    }

    private static String lyngAudio(Ch c) {
        List<String> l = new ArrayList<>();
        for (String a : c.audio) l.add(a.substring(0, a.lastIndexOf(' ')));
        return String.join(", ", l);
    }

    // ---- FlySat ----

    private String flySat(String page) {
        Sat s = null;
        for (Sat x : SATS)
            if (x.fly.equals(page)) s = x;
        StringBuilder b = flyHead(s != null ? s.name + "@" + s.pos : page.replace(".php", "") + "@-");
        if (s != null)
            for (Tp t : s.tps)
                if (t.chs.length > 0)
                    flyGroup(b, t, t.pack != null ? new Ch[0] : t.chs, t.pack != null ? "<a href=\"pkg-" + slug(t.pack) + ".php\">" + t.pack + "</a>"
                            : t.provider != null ? t.provider : null);
        return flyFoot(b);
    }

    private String flySatPackage(Sat s, String pack) {
        StringBuilder b = flyHead(pack);
        for (Tp t : s.tps) {
            List<Ch> l = new ArrayList<>();
            for (Ch c : t.chs)
                if (Arrays.asList(c.packs).contains(pack)) l.add(c);
            if (!l.isEmpty()) flyGroup(b, t, l.toArray(new Ch[0]), pack);
        }
        return flyFoot(b);
    }

    private StringBuilder flyHead(String title) {
        return new StringBuilder(head(title)).append("<table bgcolor=\"#b9dcff\"><tr><td><font>").append(title)
                .append("</font></td></tr></table><table bordercolor=\"#3366cc\"><tr><td>Stand-in</td></tr><tr><td>Transponders</td></tr><tr><td>Channels</td></tr>");
    }

    private static String flyFoot(StringBuilder b) {
        return b.append("<tr><td>Colours</td></tr><tr><td>Stand-in</td></tr></table></body></html>").toString();
    }

    /**
     * One transponder: header row, channel rows, separator. A lone channel without cell3 shares the header row.
     * On a satellite page a package transponder is its header row alone; its channels come from the package page.
     */
    private void flyGroup(StringBuilder b, Tp t, Ch[] chs, String cell3) {
        String beam = BEAMS[t.beam - 1][0];
        String head = "<tr bgcolor=\"#79bcff\"><td><div><b>" + t.txp + "</b><span>Stand-in<br>" + FLY_DATE + "</span></div></td><td><div><b>"
                + t.freq + "</b> <b>" + t.pol + "</b> <i>" + t.system + "/" + t.mod + "</i></div></td><td><b>" + t.sr + " " + t.fec + "</b></td>";
        // The f/beams/ link here gives 404, as do the relative <slug>.php links from flyLinks,
        // which resolve under f/. Of FlySat's subpages, page() serves only news.php and
        // pkg-<slug>.php for a listed pack.
        String tail = "<td><a href=\"" + baseUrl() + "f/beams/" + slug(beam) + ".html\">" + beam + "</a></td><td>ONID " + t.onid + " TID " + t.tid + "</td></tr>";
        if (chs.length == 1 && cell3 == null) {
            b.append(head).append("<td bgcolor=\"").append(flyColour(chs[0])).append("\">").append(flyCells(chs[0]).substring(4)).append(tail);
        } else {
            b.append(head).append("<td>").append(cell3 == null ? "" : cell3).append("</td><td></td><td></td><td></td><td></td>").append(tail);
            if (t.multistream) b.append("<tr bgcolor=\"#e4e4cd\"><td colspan=\"5\">Multistream</td></tr>");
            for (Ch c : chs)
                b.append("<tr bgcolor=\"").append(flyColour(c)).append("\">").append(flyCells(c)).append("</tr>");
        }
        b.append("<tr bgcolor=\"#ffffff\"><td colspan=\"10\">-</td></tr>");
    }

    // name (radio marked "-R-"), links, video PID, audio, SID / resolution / encryption
    private static String flyCells(Ch c) {
        String info = c.sid + (c.quality.isEmpty() ? "" : "<br>" + (c.quality.equals("SD") ? "720x576/SD" : c.quality.equals("HD") ? "1920x1080/HD" : "3840x2160/UHD"));
        for (String e : c.enc) info += "<br>" + e;
        return "<td>" + c.name + (c.kind.equals("radio") ? " -R-" : "") + "</td><td>" + flyLinks(c) + "</td><td>" + c.vpid + "</td><td><b>" + lyngAudio(c) + "</b></td><td><span>" + info + "</span></td>";
    }

    private static String flyLinks(Ch c) {
        return (c.web != null ? "<a href=\"" + c.web + "\">www</a>" : "") + "<a href=\"" + slug(c.name) + ".php\">fs</a>";
    }

    private static String flyColour(Ch c) {
        if (c.kind.equals("feed")) return "#c9c9c9";
        if (c.kind.equals("data")) return "#ffc0c0";
        if (c.kind.equals("radio")) return c.enc.length > 0 ? "#40e0d0" : "#b9dcff";
        if (c.enc.length > 0) return c.quality.equals("SD") ? "#40e0d0" : "#99ffcc";
        return c.quality.equals("SD") ? "#b9dcff" : c.quality.equals("HD") ? "#ccffff" : "#11ffff";
    }

    /** One heading per satellite, one line per channel: red when encrypted, flash for feeds, normal otherwise. */
    private String flySatNews() {
        StringBuilder b = new StringBuilder(head("News")).append("<table class=\"iceriktablo\"><tr><td>");
        for (Sat s : SATS) {
            b.append("<div class=\"baslik\">").append(s.name).append(" @ ").append(s.pos).append("</div>");
            for (Tp t : s.tps)
                for (Ch c : t.chs) {
                    String line = c.name + " " + t.freq + " " + t.pol + " SID " + c.sid;
                    b.append(c.enc.length > 0 ? "<font color=\"#cc0000\">" + line + "</font>"
                            : "<div class=\"" + (c.kind.equals("feed") ? "guncellemeflash" : "guncellemenormal") + "\">" + line + "</div>");
                }
        }
        return b.append("<p>Stand-in news page</p></td></tr></table></body></html>").toString();
    }

    // ---- helpers ----

    private static String head(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>";
    }

    private static String[] list(String s) {
        return s.isEmpty() ? new String[0] : s.split(",");
    }

    private static String slug(String s) {
        return s.toLowerCase().replace(' ', '-');
    }

    private static String video(Ch c) {
        return c.quality.equals("SD") ? "MPEG-2" : c.quality.equals("HD") ? "MPEG-4" : "HEVC";
    }

    // A package is linked where some transponder is listed under it.
    private static boolean linked(String pack) {
        for (Sat s : SATS)
            for (Tp t : s.tps)
                if (pack.equals(t.pack)) return true;
        return false;
    }

    /** A 64x48 PNG: one filled ellipse of the given colour on white. */
    private static byte[] png(int rgb) {
        int w = 64, h = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                double dx = (x - 31.5) / 28, dy = (y - 23.5) / 20;
                int c = dx * dx + dy * dy <= 1 ? rgb : 0xffffff;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}

// Stand-in for the music site (chiasenhac.vn, its search and data hosts, and the app's notice page)
// that can't be reached here. The app reaches it unchanged through the JVM's HTTP proxy settings:
// requests arrive in absolute form and are answered by host and path, from the catalog file.
package sitestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import sitestub.Catalog.Entry;

/**
 * Serves, from a {@link Catalog}: search.chiasenhac.vn/search.php (songs, videos, playback, albums),
 * chiasenhac.vn song, download, album and chart pages, data.chiasenhac.com file links (302 to
 * data5.chiasenhac.com, which sends the bytes) and images, and gartanix.net/csndownloader/notice.html
 * (ETag / If-None-Match). Anything else is 404.
 */
public final class SiteServer {
    static final String SITE = "http://chiasenhac.vn", DATA = "http://data.chiasenhac.com",
            STREAM = "http://data5.chiasenhac.com";
    static final String[] CHARTS = {"us-uk", "vietnam", "korea", "chinese", "japan", "other"};
    static final int SONGS_PER_PAGE = 5, ALBUMS_PER_PAGE = 6;

    private record Reply(int status, String type, byte[] body, String header, String value) {
        Reply(int status, String type, byte[] body) {
            this(status, type, body, null, null);
        }
    }

    private static volatile SiteServer last;
    private final Catalog cat;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Supplier<Reply>> routes = new HashMap<>(); // "host/path" -> answer

    private SiteServer(Catalog cat, int port) throws IOException {
        this.cat = cat;
        for (Entry e : cat.entries) {
            if (e.kind.equals("album")) {
                routes.put("chiasenhac.vn" + albumPath(e), () -> page(albumPage(e)));
                routes.put("data.chiasenhac.com" + imagePath(e), () -> new Reply(200, "image/png", Catalog.image(e.id)));
            } else if (!e.kind.equals("notice")) {
                String p = songPath(e);
                routes.put("chiasenhac.vn" + p, () -> page(songPage(e)));
                routes.put("chiasenhac.vn" + p.replaceAll("\\.html$", "_download.html"), () -> page(downloadPage(e)));
                if (e.kind.equals("video")) routes.put("data.chiasenhac.com" + imagePath(e), () -> new Reply(200, "image/png", Catalog.image(e.id)));
                for (String[] f : e.files()) {
                    String tail = "/" + e.id + "/" + f[0] + "-" + Catalog.slug(f[1]) + "/" + Catalog.slug(e.get("title")) + "." + f[0];
                    routes.put("data.chiasenhac.com/downloads" + tail, () -> new Reply(302, null, new byte[0], "Location", STREAM + "/stream" + tail));
                    routes.put("data5.chiasenhac.com/stream" + tail, () -> new Reply(200, mime(f[0]), Catalog.media(e, f[0], f[1])));
                }
            }
        }
        for (String c : CHARTS) routes.put("chiasenhac.vn/mp3/" + c, () -> page(chartPage(c)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sitestub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        // Started from a daemon thread, so its dispatcher thread is a daemon too and a server that
        // is never stopped does not keep the JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts on a free port of 127.0.0.1; a null catalog means the default one. */
    public static SiteServer start(Path catalog) {
        return start(catalog, 0);
    }

    public static SiteServer start(Path catalog, int port) {
        try {
            SiteServer s = new SiteServer(Catalog.load(catalog != null ? catalog : defaultCatalog()), port);
            last = s;
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** System property sitestub.catalog, else stubs/site/catalog.txt in the working directory or a parent. */
    static Path defaultCatalog() {
        String prop = System.getProperty("sitestub.catalog");
        if (prop != null) return Path.of(prop);
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/site/catalog.txt");
            if (Files.isRegularFile(p)) return p;
        }
        return Path.of("stubs/site/catalog.txt");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (last == this) last = null;
    }

    /** Points http.proxyHost/http.proxyPort at the most recently started server that is still running. */
    public static void useAsProxy() {
        SiteServer s = last;
        if (s == null) throw new IllegalStateException("no SiteServer running");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(s.port()));
    }

    /** Removes the proxy properties again. */
    public static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Args: [catalogPath] [port]. Prints the port, then serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        SiteServer s = start(args.length > 0 && !args[0].isEmpty() ? Path.of(args[0]) : null,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.port());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            URI u = ex.getRequestURI();
            String host = u.getHost() != null ? u.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            host = host.toLowerCase(Locale.ROOT).replaceFirst("^www\\.", "");
            String path = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
            if (host.equals("search.chiasenhac.vn") && path.equals("/search.php")) {
                r = page(search(query(u.getRawQuery())));
            } else if (host.equals("gartanix.net") && path.equals("/csndownloader/notice.html")) {
                r = notice(ex.getRequestHeaders().getFirst("If-None-Match"));
            } else {
                Supplier<Reply> route = routes.get(host + path);
                r = route != null ? route.get() : notFound();
            }
        } catch (RuntimeException e) {
            r = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.header != null) ex.getResponseHeaders().set(r.header, r.value);
        boolean noBody = r.body.length == 0 || ex.getRequestMethod().equals("HEAD");
        if (noBody && r.body.length > 0) ex.getResponseHeaders().set("Content-Length", Integer.toString(r.body.length));
        ex.sendResponseHeaders(r.status, noBody ? -1 : r.body.length);
        if (!noBody) ex.getResponseBody().write(r.body);
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            // A repeated query key keeps its first value here, whereas PHP's query parsing, behind
            // a search.php page, keeps the last one; a request with s=a&s=b therefore searches for
            // "a" in this stub.
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private Reply notice(String ifNoneMatch) {
        List<Entry> n = cat.of("notice");
        if (n.isEmpty()) return notFound();
        String etag = n.get(0).get("etag");
        // If-None-Match must equal the stored tag exactly, so a list of tags, a weak W/ tag or "*"
        // gets the full 200 page here, though HTTP lets a client send these and a standard server
        // matches them.
        if (etag.equals(ifNoneMatch)) return new Reply(304, null, new byte[0], "ETag", etag);
        Reply r = page(n.get(0).get("html"));
        return new Reply(200, r.type, r.body, "ETag", etag);
    }

    // ---- search ----

    private String search(Map<String, String> q) {
        String s = q.getOrDefault("s", "").toLowerCase(Locale.ROOT), mode = q.getOrDefault("mode", ""),
                cat = q.getOrDefault("cat", "music"), order = q.getOrDefault("order", "");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        boolean albums = mode.equals("album");
        String kind = albums ? "album" : cat.equals("video") ? "video" : cat.equals("playback") ? "playback" : "song";
        List<Entry> hits = new ArrayList<>();
        for (Entry e : this.cat.of(kind)) {
            String field = switch (mode) {
                case "album", "lyric", "artist", "composer" -> e.get(mode.equals("album") ? "title" : mode);
                default -> e.get("title") + " " + e.get("artist");
            };
            if (field.toLowerCase(Locale.ROOT).contains(s)) hits.add(e);
        }
        if (order.equals("quality")) hits.sort(Comparator.comparingInt(this::quality).reversed());
        if (order.equals("time")) hits.sort(Comparator.comparing((Entry e) -> e.get(albums ? "year" : "added")).reversed());
        int size = albums ? ALBUMS_PER_PAGE : SONGS_PER_PAGE, from = Math.min(hits.size(), (page - 1) * size);
        hits = hits.subList(from, Math.min(hits.size(), from + size));
        StringBuilder b = new StringBuilder("<div class=\"left-cm\"><div class=\"hotman\"><div class=\"pad\"><div class=\"h-main\">"
                + "<div class=\"page-dsms\"><h2>Kết quả tìm kiếm: " + esc(q.getOrDefault("s", "")) + "</h2><div class=\"bod\">"
                + "<table class=\"tbtable\"><tbody>\n");
        if (albums) albumRows(b, hits);
        else {
            b.append("<tr><th>#</th><th>Bài hát</th><th>Thể loại</th><th>Chất lượng</th><th></th></tr>\n");
            for (int i = 0; i < hits.size(); i++) songRow(b, from + i + 1, hits.get(i));
        }
        return b.append("</tbody></table></div></div></div></div></div></div>").toString();
    }

    private int quality(Entry e) {
        if (!e.kind.equals("album")) return e.quality();
        return cat.songsOfAlbum(e.id).stream().mapToInt(Entry::quality).max().orElse(0);
    }

    private void songRow(StringBuilder b, int n, Entry e) {
        boolean video = e.kind.equals("video");
        String url = SITE + songPath(e), dl = url.replaceAll("\\.html$", "_download.html");
        int q = e.quality();
        b.append("<tr><td>").append(video ? "<a href=\"" + url + "\"><img src=\"" + DATA + imagePath(e) + "\" width=\"120\"></a>" : n)
                .append("</td><td><div class=\"tenbh\"><p><a href=\"").append(url).append("\" class=\"musictitle\">")
                .append(esc(e.get("title"))).append("</a></p><p>").append(esc(e.get("artist"))).append("</p></div></td><td><span class=\"gen\">")
                .append(video ? (q >= 720 ? "HD " : "SD ") + q + "p" : esc(e.get("genre")) + " " + e.get("plays"))
                .append("</span></td><td><span class=\"gen\">").append(video ? e.get("plays") + " lượt xem" : q >= 9999 ? "Lossless" : q + "kbps")
                .append("</span></td><td><a href=\"").append(url).append("\" title=\"Nghe\">Nghe</a> <a href=\"").append(dl)
                .append("\" title=\"Tải về\">Tải về</a>");
        Entry album = cat.find("album", e.get("album"));
        if (album != null) b.append(" <a href=\"").append(SITE).append(albumPath(album)).append("\" title=\"Album: ")
                .append(esc(album.get("title"))).append("\">Album</a>");
        b.append("</td></tr>\n");
    }

    /** Three albums per pair of rows: covers in the first row, then title, artist and summary. */
    private void albumRows(StringBuilder b, List<Entry> albums) {
        for (int i = 0; i < albums.size(); i += 3) {
            List<Entry> three = albums.subList(i, Math.min(albums.size(), i + 3));
            b.append("<tr>");
            for (Entry a : three) b.append("<td class=\"genmed\"><a href=\"").append(SITE).append(albumPath(a))
                    .append("\"><img src=\"").append(DATA).append(imagePath(a)).append("\" width=\"100\"></a></td>");
            b.append("</tr>\n<tr>");
            for (Entry a : three) {
                List<Entry> songs = cat.songsOfAlbum(a.id);
                int q = quality(a);
                b.append("<td class=\"gen\"><a href=\"").append(SITE).append(albumPath(a)).append("\">").append(esc(a.get("title")))
                        .append("</a> <span style=\"color: #6b6b6b\">").append(esc(a.get("artist"))).append("</span><br>")
                        .append(songs.size()).append(" bài hát · ").append(esc(a.get("year"))).append(" · ")
                        .append(q >= 9999 ? "Lossless" : q + "kbps").append("</td>");
            }
            b.append("</tr>\n");
        }
    }

    // ---- pages of chiasenhac.vn ----

    private String albumPage(Entry a) {
        StringBuilder b = new StringBuilder("<h1>" + esc(a.get("title")) + "</h1><p>" + esc(a.get("artist")) + " · " + esc(a.get("year"))
                + "</p><table id=\"playlist\"><tbody>\n<tr><th>#</th><th>Bài hát</th><th>Chất lượng</th></tr>\n");
        int n = 0;
        for (Entry e : cat.songsOfAlbum(a.id)) {
            String url = SITE + songPath(e), title = esc(e.get("title")), artist = esc(e.get("artist"));
            b.append("<tr><td>").append(++n).append("</td><td>").append(e.kind.equals("video")
                    ? "<span class=\"musictitle\"><span class=\"point\">" + title + "</span></span><a href=\"" + url
                      + "\">Xem</a><span class=\"gen\">- <span class=\"point\">" + artist + "</span></span>"
                    : "<a href=\"" + url + "\" class=\"musictitle\">" + title + "</a><a href=\"" + url
                      + "\" title=\"Tải về\">Tải về</a><span class=\"gen\">- " + artist + "</span>")
                    .append("</td><td>").append(e.quality() >= 9999 ? "Lossless" : e.quality() + "kbps").append("</td></tr>\n");
        }
        return b.append("</tbody></table>").toString();
    }

    private String chartPage(String chart) {
        StringBuilder b = new StringBuilder("<div class=\"box-chart\">");
        for (String kind : new String[] {"song", "video"}) { // the app reads only the first block
            List<Entry> list = new ArrayList<>();
            for (Entry e : cat.of(kind)) if (e.get("chart").equals(chart)) list.add(e);
            list.sort(Comparator.comparingLong((Entry e) -> Long.parseLong("0" + e.get("plays"))).reversed());
            b.append("<div class=\"h-main4\"><div class=\"h-center\"><h2>").append(kind.equals("song") ? "BXH Bài hát " : "BXH Video ")
                    .append(chart).append("</h2>\n");
            int n = 0;
            for (Entry e : list) {
                String[] d = e.get("added").split("-");
                b.append("<div class=\"list-r\"><div class=\"li-1\"><span>").append(String.format("%02d", ++n))
                        .append("</span></div><div class=\"text2\"><a href=\"").append(SITE).append(songPath(e)).append("\">")
                        .append(esc(e.get("title"))).append("</a><span class=\"spd1\">").append(esc(e.get("artist")))
                        .append("</span></div><div class=\"li-3\"><p>").append(String.format(Locale.ROOT, "%,d", Long.parseLong("0" + e.get("plays"))))
                        .append("</p></div><div class=\"texte2\"><p>").append(esc(e.get("genre"))).append("</p><p>")
                        .append(d.length == 3 ? d[2] + "/" + d[1] + "/" + d[0] : esc(e.get("added"))).append("</p></div></div>\n");
            }
            b.append("</div></div>");
        }
        return b.append("</div>").toString();
    }

    private String songPage(Entry e) {
        String url = SITE + songPath(e);
        return "<h1>" + esc(e.get("title")) + "</h1><p>" + esc(e.get("artist")) + "</p><p>Sáng tác: " + esc(e.get("composer"))
                + "</p><p><a href=\"" + url.replaceAll("\\.html$", "_download.html") + "\">Download</a></p><div class=\"lyric\">"
                + esc(e.get("lyric")).replace("\n", "<br>") + "</div>";
    }

    /** One anchor per file, href first so that the app's regex matches jsoup's re-serialization. */
    private String downloadPage(Entry e) {
        StringBuilder b = new StringBuilder("<h1>" + esc(e.get("title")) + " - " + esc(e.get("artist"))
                + "</h1><div id=\"downloadlink2\"><b>Link Download:</b><br>\n");
        for (String[] f : e.files())
            b.append("<a href=\"").append(DATA).append("/downloads/").append(e.id).append('/').append(f[0]).append('-')
                    .append(Catalog.slug(f[1])).append('/').append(Catalog.slug(e.get("title"))).append('.').append(f[0])
                    .append("\" title=\"Download ").append(esc(e.get("title"))).append("\">").append(f[0].toUpperCase(Locale.ROOT))
                    .append(": ").append(esc(f[1])).append("</a><br>\n");
        return b.append("</div>").toString();
    }

    // ---- paths and helpers ----

    static String songPath(Entry e) {
        String chart = e.get("chart").isEmpty() ? "other" : e.get("chart"), genre = Catalog.slug(e.get("genre"));
        String dir = switch (e.kind) {
            case "video" -> "/hd/video/" + chart.split("-")[0] + "-video";
            case "playback" -> "/mp3/beat-playback/" + genre;
            default -> "/mp3/" + chart + "/" + chart.split("-")[0] + "-" + genre;
        };
        return dir + "/" + Catalog.slug(e.get("title")) + "~" + Catalog.slug(e.get("artist")) + "~" + e.id + ".html";
    }

    static String albumPath(Entry a) {
        return "/nghe-album/" + Catalog.slug(a.get("title")) + "~" + Catalog.slug(a.get("artist")) + "~" + a.id + ".html";
    }

    static String imagePath(Entry e) {
        return "/images/" + (e.kind.equals("album") ? "cover/" : "thumb/") + e.id + ".png";
    }

    static String mime(String ext) {
        return switch (ext) {
            case "mp3" -> "audio/mpeg";
            case "m4a" -> "audio/mp4";
            case "mp4" -> "video/mp4";
            case "flac" -> "audio/flac";
            default -> "application/octet-stream";
        };
    }

    private static Reply notFound() {
        return new Reply(404, "text/html; charset=utf-8", "<h1>404 Not Found</h1>".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Chia Sẻ Nhạc</title></head><body>\n" + body + "\n</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// Stand-in for the app's music service: answers every UrlUtil endpoint from catalogue.json.
package musicserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Replies are {"code":"1","msg":"","content":...} or {"code":"0","msg":...}; form fields are those
 * BodyUtil sends. Covers (/pic/), silent WAV streams (/stream/) and source pages (/page/) are served
 * from here too. Lists come in pages of 10.
 */
public class MusicServer {
    private static final int PAGE = 10;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject catalogue, sites, lyrics;
    private final List<JsonObject> songs, playlists, artists = new ArrayList<>(), albums = new ArrayList<>();
    /** Feedback texts received, oldest first. */
    public final List<String> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private MusicServer(int port) throws IOException {
        InputStream in = MusicServer.class.getResourceAsStream("catalogue.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/musicserver/catalogue.json");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        sites = catalogue.getAsJsonObject("sites");
        lyrics = catalogue.getAsJsonObject("lyrics");
        songs = objects(catalogue.getAsJsonArray("songs"));
        playlists = objects(catalogue.getAsJsonArray("playlists"));
        for (JsonObject song : songs) {
            derive(artists, song, "singer_name", 5001);
            derive(albums, song, "album_name", 6001);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static MusicServer start(int port) throws IOException {
        MusicServer musicServer = new MusicServer(port);
        musicServer.server.start();
        return musicServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** Port from the first argument, else from the music.base.url property; runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("music.base.url", "http://127.0.0.1:18761/")).getPort();
        start(port);
        System.out.println("music server on http://127.0.0.1:" + port + "/");
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Adds {id, name, site_id} for the song's singer or album when the site has none yet. */
    private static void derive(List<JsonObject> list, JsonObject song, String field, int firstId) {
        if (list.stream().noneMatch(o -> s(o, "site_id").equals(s(song, "site_id")) && s(o, "name").equals(s(song, field)))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(firstId + list.size()));
            o.addProperty("name", s(song, field));
            o.addProperty("site_id", s(song, "site_id"));
            list.add(o);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (path.startsWith("/pic/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/stream/") || path.startsWith("/page/")) {
                String[] parts = path.split("/");
                JsonObject song = find(songs, o -> s(o, "site_id").equals(parts[2]) && parts[3].equals(s(o, "song_id") + (path.startsWith("/page/") ? ".html" : ".wav")));
                if (song == null || path.startsWith("/stream/") && !playable(song)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/page/")) {
                    send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + s(song, "song_name") + "</h3><p>"
                            + s(song, "singer_name") + " · " + s(song, "album_name") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "audio/wav", silentWav(30));
                }
            } else {
                Map<String, Object> reply = new LinkedHashMap<>();
                try {
                    Object content = api(path.substring(path.indexOf("rest/music/") + 11), form(ex), base);
                    reply.put("code", "1");
                    reply.put("msg", "");
                    reply.put("content", content);
                } catch (IllegalArgumentException e) {
                    reply.put("code", "0");
                    reply.put("msg", e.getMessage());
                }
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The url-encoded form body and query string, by field name. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : (text + "&" + (query == null ? "" : query)).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private Object api(String endpoint, Map<String, String> f, String base) {
        int page = Integer.parseInt(f.getOrDefault("page", "1"));
        String keyword = f.getOrDefault("keyword", "").trim();
        switch (endpoint) {
            case "search/songs":
            case "search/playlists":
            case "search/artists":
            case "search/albums":
                return search(endpoint.substring(7), keyword, null, 1, base);
            case "search/more-songs":
            case "search/more-playlists":
            case "search/more-artists":
            case "search/more-albums":
                return search(endpoint.substring(12), keyword, f.get("site_id"), page, base);
            case "playlist/banner-playlists":
                return playlists.stream().filter(p -> p.get("banner").getAsBoolean()).map(p -> {
                    JsonObject b = bean(p, base);
                    b.addProperty("song_count", p.getAsJsonArray("songs").size());
                    return b;
                }).collect(Collectors.toList());
            case "playlist/recommend-playlists":
                return page(playlists.stream().map(p -> {
                    JsonObject b = bean(p, base);
                    b.addProperty("recomment", true);
                    return b;
                }).collect(Collectors.toList()), page);
            case "playlist/playlist-songs":
            case "search/playlist-songs":
                return page(beans(playlistSongs(f.get("playlist_id")), base), page);
            case "search/artist-songs":
                return page(beans(ownedSongs(artists, f.get("artist_id"), "singer_name"), base), page);
            case "search/album-songs":
                return page(beans(ownedSongs(albums, f.get("album_id"), "album_name"), base), page);
            case "play/song": {
                JsonObject song = song(f), b = bean(song, base);
                if (playable(song)) {
                    b.addProperty("stream_url", stream(song, base));
                }
                return b;
            }
            case "play/lrc":
                return s(lyrics, s(song(f), "song_name"));
            case "me/declaration":
                return s(catalogue, "declaration");
            case "me/feedback":
                if (f.getOrDefault("content", "").trim().isEmpty()) {
                    throw new IllegalArgumentException("请输入反馈内容");
                }
                feedbacks.add(f.get("content"));
                return "感谢您的反馈";
            case "collection/lighten-songs":
                return lighten(f.get("songs"), base);
            case "collection/import-by-share":
                return importByShare(f.getOrDefault("text", ""), base);
            default:
                throw new IllegalArgumentException("未知的接口：" + endpoint);
        }
    }

    /** One TipsBean per site with hits (or only the given site), holding the page of hits. */
    private List<JsonObject> search(String kind, String keyword, String site, int page, String base) {
        if (keyword.isEmpty()) {
            throw new IllegalArgumentException("请输入搜索内容");
        }
        List<JsonObject> items = kind.equals("songs") ? songs : kind.equals("playlists") ? playlists : kind.equals("artists") ? artists : albums;
        String word = keyword.toLowerCase();
        List<JsonObject> tips = new ArrayList<>();
        for (String siteId : sites.keySet()) {
            List<JsonObject> hits = items.stream().filter(o -> s(o, "site_id").equals(siteId) && Arrays.asList("song_name", "singer_name", "name").stream()
                    .anyMatch(k -> s(o, k).toLowerCase().contains(word))).collect(Collectors.toList());
            if (site == null ? hits.isEmpty() : !site.equals(siteId)) {
                continue;
            }
            JsonObject tip = new JsonObject();
            tip.addProperty("site_id", siteId);
            tip.addProperty("site_name", s(sites, siteId));
            tip.addProperty("site_pic_url", base + "pic/site-" + siteId + ".png");
            tip.addProperty("has_more", hits.size() > page * PAGE ? "1" : "0");
            tip.add(kind, gson.toJsonTree(page(beans(hits, base), page)));
            tips.add(tip);
        }
        return tips;
    }

    /** Song, playlist, singer or album as the app's bean: site name, pictures and links added. */
    private JsonObject bean(JsonObject o, String base) {
        JsonObject b = o.deepCopy();
        String site = s(b, "site_id");
        b.addProperty("site_name", s(sites, site));
        b.addProperty("site_pic_url", base + "pic/site-" + site + ".png");
        String pic = base + "pic/" + site + "-" + s(b, "id") + ".png";
        if (b.has("song_name")) {
            b.addProperty("link", base + "page/" + site + "/" + s(b, "song_id") + ".html");
        }
        if (b.has("songs")) {
            b.addProperty("song_count", String.valueOf(b.remove("songs").getAsJsonArray().size()));
            b.remove("banner");
            b.addProperty("img_url", pic);
            b.addProperty("type", 1);
        } else {
            b.addProperty("pic_url", pic);
        }
        return b;
    }

    private List<JsonObject> beans(List<JsonObject> list, String base) {
        return list.stream().map(o -> bean(o, base)).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static boolean playable(JsonObject song) {
        return song.get("can_play").getAsInt() == 1;
    }

    private static String stream(JsonObject song, String base) {
        return base + "stream/" + s(song, "site_id") + "/" + s(song, "song_id") + ".wav";
    }

    private JsonObject song(Map<String, String> f) {
        JsonObject song = find(songs, o -> s(o, "site_id").equals(f.get("site_id")) && s(o, "song_id").equals(f.get("song_id")));
        if (song == null) {
            throw new IllegalArgumentException("未找到该歌曲");
        }
        return song;
    }

    private List<JsonObject> playlistSongs(String id) {
        JsonObject playlist = find(playlists, o -> s(o, "id").equals(id));
        if (playlist == null) {
            throw new IllegalArgumentException("未找到该歌单");
        }
        List<JsonObject> list = new ArrayList<>();
        playlist.getAsJsonArray("songs").forEach(e -> list.add(find(songs, o -> s(o, "id").equals(e.getAsString()))));
        return list;
    }

    /** Songs of the singer or album with this id: same site and the same name in field. */
    private List<JsonObject> ownedSongs(List<JsonObject> owners, String id, String field) {
        JsonObject owner = find(owners, o -> s(o, "id").equals(id));
        if (owner == null) {
            throw new IllegalArgumentException("未找到相关歌曲");
        }
        return songs.stream().filter(o -> s(o, "site_id").equals(s(owner, "site_id")) && s(o, field).equals(s(owner, "name"))).collect(Collectors.toList());
    }

    /** For each song sent, the same title and singer playing free on another site; id is kept. */
    private Map<String, Object> lighten(String json, String base) {
        JsonArray sent = json == null ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
        if (sent.isEmpty()) {
            throw new IllegalArgumentException("没有需要点亮的歌曲");
        }
        List<JsonObject> lit = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject want = e.getAsJsonObject();
            JsonObject song = find(songs, o -> playable(o) && s(o, "pay_play").equals("free") && !s(o, "site_id").equals(s(want, "site_id"))
                    && s(o, "song_name").equals(s(want, "song_name")) && s(o, "singer_name").equals(s(want, "singer_name")));
            if (song != null) {
                JsonObject b = bean(song, base);
                if (!s(want, "id").isEmpty()) {
                    b.addProperty("id", s(want, "id"));
                }
                b.addProperty("stream_url", stream(song, base));
                lit.add(b);
            }
        }
        Map<String, Object> light = new LinkedHashMap<>();
        light.put("data", lit);
        light.put("total_count", sent.size());
        light.put("success_count", lit.size());
        light.put("failed_count", sent.size() - lit.size());
        return light;
    }

    /** The first song list whose id appears in the shared text (alone or inside a link). */
    private Map<String, Object> importByShare(String text, String base) {
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            JsonObject playlist = find(playlists, o -> s(o, "id").equals(m.group()));
            if (playlist != null) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("playlist_name", s(playlist, "name"));
                result.put("playlist_pic_url", s(bean(playlist, base), "img_url"));
                result.put("songs", beans(playlistSongs(m.group()), base));
                return result;
            }
        }
        throw new IllegalArgumentException("未能识别分享的歌单，请检查分享内容");
    }

    /** A 32x32 PNG of one colour picked from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Mono 8 kHz 8-bit PCM silence. */
    private static byte[] silentWav(int seconds) {
        int size = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }
}

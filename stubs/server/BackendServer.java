package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Stand-in for the app's backend server (the host of MyRetrofitServer): a JDK HttpServer on
 * 127.0.0.1 that answers every path of MyRetrofitServer from data/catalog.json beside this file
 * and keeps what the app posts (records(kind)), so later calls answer from it. The files it
 * offers (song MIDI and MP3, sound source zips, firmware, app, H5 bundle built from src/main/h5)
 * are made from that data at start and served under files/. Replies are
 * {"replyCode", "replyMsg", "resultData"}: "0" success, "401" no user, "-1" refused, "1" not found.
 */
public class BackendServer {
    private static final String U = "user-api/singmobile/", M = "music-api/singmobile/";
    private static HttpServer http;
    private static JsonObject data;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    private static int nextId = 1;

    /** Starts the server once, on a free loopback port, run from the project folder; returns url(). */
    public static synchronized String start() {
        if (http == null) {
            try {
                data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/catalog.json")
                        .toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                makeFiles();
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                http.createContext("/", BackendServer::handle);
                http.setExecutor(Executors.newCachedThreadPool());
                http.start();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in", e);
            }
        }
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * What the app posted, oldest first: "loginLog", "like", "feedback", "copyright",
     * "settingRecord", "redemption". Each is the posted JSON plus "headers" (userId, version,
     * language, deviceSN).
     */
    public static List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] file = files.get(path);
            if (file != null) {
                send(ex, 200, "application/octet-stream", file);
                return;
            }
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String p : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonObject headers = new JsonObject();
            Headers h = ex.getRequestHeaders();
            for (String name : new String[]{"userId", "version", "language", "deviceSN"}) {
                headers.addProperty(name, h.getFirst(name));
            }
            body.add("headers", headers);
            JsonObject reply = answer(path, q, body, h.getFirst("userId") == null ? "" : h.getFirst("userId"));
            if (reply == null) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static synchronized JsonObject answer(String path, Map<String, String> q, JsonObject body, String user)
            throws Exception {
        boolean userBound = path.contains("singLike/") || path.contains("singMusicFeedback/")
                || path.contains("singMusicCopyright/") || path.endsWith("insertSingLyricMusicSettingRecord")
                || path.endsWith("insertRedemptionCodeUser");
        if (userBound && user.isEmpty()) return reply("401", "not logged in", JsonNull.INSTANCE);
        String musicId = body.has("musicId") ? body.get("musicId").getAsString() : q.get("musicId");
        switch (path) {
            case U + "bluetoothConnectAuth/bluetoothConnectAuthIsForbidden":
                return ok(data.getAsJsonArray("forbiddenNames").toString().contains("\"" + q.get("name") + "\""));
            case U + "singAppVersion/getLastSingAppVersion": {
                JsonObject app = data.getAsJsonObject("app").deepCopy();
                app.addProperty("versionAddress", url() + appFile());
                return ok(app);
            }
            case "sys-api/mobile/sysHardwareVersion/getSysHardwareVersion": {
                JsonObject fw = data.getAsJsonObject("firmware").getAsJsonObject(q.get("type"));
                if (fw == null) return ok(JsonNull.INSTANCE);
                fw = fw.deepCopy();
                String f = "files/firmware/" + fw.get("yfileName").getAsString();
                fw.addProperty("versionAddress", url() + f);
                fw.addProperty("md5", md5(files.get(f)));
                return ok(fw);
            }
            case U + "singClientH5Version/getLastSingClientH5Version": {
                JsonObject h5 = data.getAsJsonObject("h5").deepCopy();
                h5.addProperty("fileUrl", url() + h5File());
                h5.addProperty("md5", md5(files.get(h5File())));
                return ok(h5);
            }
            case U + "soundSource/getSoundSourceVOList": {
                JsonArray list = new JsonArray();
                for (int i = 0; i < data.getAsJsonArray("soundSources").size(); i++) {
                    byte[] zip = files.get("files/sound/yinyuan_" + i + ".zip");
                    JsonObject s = new JsonObject();
                    s.addProperty("url", url() + "files/sound/yinyuan_" + i + ".zip");
                    s.addProperty("size", (zip.length + 1023) / 1024 + "K");
                    s.addProperty("md5", md5(zip));
                    list.add(s);
                }
                return ok(list);
            }
            case U + "singLoginLog/insertSingLoginLog":
                return keep("loginLog", body);
            case M + "singmusic/getUserSingLyricMusicDetail": {
                JsonObject song = data.getAsJsonObject("songs").getAsJsonObject(musicId);
                if (song == null) return reply("1", "no such song", JsonNull.INSTANCE);
                song = song.deepCopy();
                song.addProperty("lyricMusicMidiPath", url() + "files/songs/" + musicId + ".mid");
                JsonObject mp3 = new JsonObject();
                mp3.addProperty("id", musicId + "_accompany");
                mp3.addProperty("filePath", url() + "files/songs/" + musicId + ".mp3");
                JsonArray accompany = new JsonArray();
                accompany.add(mp3);
                song.add("audioAccompanyFileList", accompany);
                song.addProperty("isLike", find("like", user, musicId) != null ? 1 : 0);
                JsonObject record = find("settingRecord", user, musicId);
                song.add("musicSettingRecord", record == null ? JsonNull.INSTANCE : record);
                return ok(song);
            }
            case M + "singmusic/getUserSingLyricStyle": {
                JsonObject style = data.getAsJsonObject("styles").getAsJsonObject(q.get("style"));
                return ok(style != null ? style : JsonParser.parseString("{\"rhythmicPatternList\":[],\"drumList\":[]}"));
            }
            case M + "singmusic/getSingLyricSelf": {
                JsonObject song = data.getAsJsonObject("songs").getAsJsonObject(musicId);
                if (song == null) return reply("1", "no such song", JsonNull.INSTANCE);
                String drumId = body.get("drumId").getAsString(), rhythmicId = body.get("rhythmicId").getAsString();
                String f = "files/songs/" + musicId + "_" + drumId + "_" + rhythmicId + ".mid";
                files.computeIfAbsent(f, k -> midi(song, choice("drumList", "id", drumId),
                        choice("rhythmicPatternList", "rhythmicPatternId", rhythmicId)));
                return ok(url() + f);
            }
            case U + "singLike/attrSingLike":
                return find("like", user, musicId) == null ? keep("like", body) : ok(JsonNull.INSTANCE);
            case U + "singLike/cancelSingLike":
                records("like").remove(find("like", user, musicId));
                return ok(JsonNull.INSTANCE);
            case M + "singMusicFeedback/insertSingMusicFeedback":
                return keep("feedback", body);
            case M + "singMusicCopyright/insertSingMusicCopyright":
                return keep("copyright", body);
            case M + "singmusic/insertSingLyricMusicSettingRecord": {
                records("settingRecord").remove(find("settingRecord", user, musicId));
                if (!body.has("id") || body.get("id").getAsLong() == 0) body.addProperty("id", nextId++);
                return keep("settingRecord", body);
            }
            case U + "redemptionCodeUser/isRedemptionCode": {
                String mac = q.get("mac");
                boolean listed = data.getAsJsonObject("redemption").getAsJsonArray("macs").toString()
                        .toUpperCase().contains("\"" + String.valueOf(mac).toUpperCase() + "\"");
                return ok(listed && redeemed("bluetoothMac", mac) == null);
            }
            case U + "redemptionCodeUser/insertRedemptionCodeUser": {
                String code = body.has("code") ? body.get("code").getAsString() : "";
                boolean valid = data.getAsJsonObject("redemption").getAsJsonArray("codes").toString()
                        .contains("\"" + code + "\"");
                if (!valid || code.isEmpty() || redeemed("code", code) != null) {
                    return reply("-1", "兑换码无效或已被使用", JsonNull.INSTANCE);
                }
                return keep("redemption", body);
            }
            case "base-api/singmobile/qiniu/getImageUploadToken":
                // A random UUID is returned; a Qiniu upload token is the access key, a signature
                // and the encoded upload policy joined by colons.
                return ok(UUID.randomUUID().toString());
            default:
                return null;
        }
    }

    private static JsonObject keep(String kind, JsonObject body) {
        records(kind).add(body);
        return ok(JsonNull.INSTANCE);
    }

    /** The kept record of kind by this user for this song. */
    private static JsonObject find(String kind, String user, String musicId) {
        for (JsonObject r : records(kind)) {
            if (user.equals(r.getAsJsonObject("headers").get("userId").getAsString())
                    && r.has("musicId") && r.get("musicId").getAsString().equals(musicId)) return r;
        }
        return null;
    }

    private static JsonObject redeemed(String field, String value) {
        for (JsonObject r : records("redemption")) {
            if (r.has(field) && r.get(field).getAsString().equalsIgnoreCase(value)) return r;
        }
        return null;
    }

    /** The drum or rhythmic pattern of any style with this id. */
    private static JsonObject choice(String list, String idField, String id) {
        for (Entry<String, JsonElement> style : data.getAsJsonObject("styles").entrySet()) {
            for (JsonElement e : style.getValue().getAsJsonObject().getAsJsonArray(list)) {
                if (e.getAsJsonObject().get(idField).getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(Object result) {
        return reply("0", "success", result instanceof JsonElement ? (JsonElement) result
                : JsonParser.parseString(new com.google.gson.Gson().toJson(result)));
    }

    private static JsonObject reply(String code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("replyCode", code);
        o.addProperty("replyMsg", msg);
        o.add("resultData", result);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String appFile() {
        return "files/app/playsing-" + data.getAsJsonObject("app").get("versionNum").getAsString() + ".apk";
    }

    private static String h5File() {
        return "files/h5/h5-" + data.getAsJsonObject("h5").get("version").getAsInt() + ".zip";
    }

    /** The served files, made from the data. */
    private static void makeFiles() throws IOException {
        for (Entry<String, JsonElement> song : data.getAsJsonObject("songs").entrySet()) {
            JsonObject s = song.getValue().getAsJsonObject();
            files.put("files/songs/" + song.getKey() + ".mid", midi(s, null, null));
            // Silent MPEG-1 layer III frames (32 kbit/s, 44.1 kHz, mono), as long as the song
            JsonArray lines = s.getAsJsonArray("lyricInfoList");
            JsonObject last = lines.get(lines.size() - 1).getAsJsonObject();
            double beats = last.get("tick").getAsInt() / 480.0 + last.get("beat").getAsInt();
            int frames = (int) (beats * 60 / s.get("speed").getAsInt() * 44100 / 1152) + 1;
            byte[] mp3 = new byte[frames * 104];
            for (int i = 0; i < mp3.length; i += 104) {
                mp3[i] = (byte) 0xFF;
                mp3[i + 1] = (byte) 0xFB;
                mp3[i + 2] = 0x10;
                mp3[i + 3] = (byte) 0xC0;
            }
            files.put("files/songs/" + song.getKey() + ".mp3", mp3);
        }
        JsonArray sources = data.getAsJsonArray("soundSources");
        for (int i = 0; i < sources.size(); i++) {
            byte[] sf2 = filled(sources.get(i).getAsJsonObject().get("kb").getAsInt() * 1024, i);
            // Only these 12 bytes follow the SoundFont layout: the RIFF size field stays zero,
            // where a real SoundFont gives the size of the rest of the file and follows it with
            // INFO, sdta and pdta lists.
            System.arraycopy("RIFF\0\0\0\0sfbk".getBytes(StandardCharsets.US_ASCII), 0, sf2, 0, 12);
            files.put("files/sound/yinyuan_" + i + ".zip", zip(Map.of("carodSoundSource.sf2", sf2)));
        }
        for (Entry<String, JsonElement> fw : data.getAsJsonObject("firmware").entrySet()) {
            JsonObject f = fw.getValue().getAsJsonObject();
            files.put("files/firmware/" + f.get("yfileName").getAsString(),
                    filled(f.get("kb").getAsInt() * 1024, Integer.parseInt(fw.getKey())));
        }
        // The app file is a zip holding only version.txt; an Android APK is a signed zip with
        // AndroidManifest.xml and classes.dex.
        files.put(appFile(), zip(Map.of("version.txt", appFile().getBytes(StandardCharsets.UTF_8))));
        // The H5 bundle: each src/main/h5/<name>/ folder's content, as the bundled zips hold it
        Map<String, byte[]> h5 = new TreeMap<>();
        File pages = new File("src/main/h5");
        for (File page : pages.isDirectory() ? pages.listFiles(File::isDirectory) : new File[0]) {
            try (Stream<Path> walk = Files.walk(page.toPath())) {
                for (Path p : (Iterable<Path>) walk.filter(p -> !p.equals(page.toPath()))::iterator) {
                    String name = page.toPath().relativize(p).toString().replace('\\', '/');
                    // Folders get entries of their own, as zip tools write them.
                    h5.put(Files.isDirectory(p) ? name + "/" : name, Files.isDirectory(p) ? new byte[0] : Files.readAllBytes(p));
                }
            }
        }
        files.put(h5File(), zip(h5));
    }

    /** Bytes that differ by seed, standing for a binary file's content. */
    private static byte[] filled(int length, int seed) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) b[i] = (byte) (i * 31 + seed * 7);
        return b;
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The song as a MIDI file (480 ticks a beat): each lyricInfo's keys on channel 0 for its beats;
     * with a drum, its note on channel 9 every beat; with a rhythmic pattern, the line's lowest key
     * two octaves down on channel 3 every "step" beats.
     */
    private static byte[] midi(JsonObject song, JsonObject drum, JsonObject pattern) {
        try {
            Sequence seq = new Sequence(Sequence.PPQ, 480);
            Track t = seq.createTrack();
            int mpq = 60000000 / song.get("speed").getAsInt();
            t.add(new MidiEvent(new MetaMessage(0x51, new byte[]{(byte) (mpq >> 16), (byte) (mpq >> 8), (byte) mpq}, 3), 0));
            String[] beat = song.get("beat").getAsString().split("/");
            byte den = (byte) Integer.numberOfTrailingZeros(Integer.parseInt(beat[1]));
            t.add(new MidiEvent(new MetaMessage(0x58, new byte[]{Byte.parseByte(beat[0]), den, 24, 8}, 4), 0));
            for (JsonElement e : song.getAsJsonArray("lyricInfoList")) {
                JsonObject line = e.getAsJsonObject();
                int tick = line.get("tick").getAsInt(), length = line.get("beat").getAsInt() * 480, low = 127;
                for (String key : line.get("key").getAsString().split(",")) {
                    low = Math.min(low, Integer.parseInt(key.trim()));
                    note(t, 0, Integer.parseInt(key.trim()), tick, length);
                }
                for (int b = 0; drum != null && b < length; b += 480) {
                    note(t, 9, drum.get("note").getAsInt(), tick + b, 120);
                }
                int step = pattern == null ? 0 : (int) (pattern.get("step").getAsDouble() * 480);
                for (int b = 0; step > 0 && b < length; b += step) note(t, 3, low - 24, tick + b, step);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MidiSystem.write(seq, 1, out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void note(Track t, int channel, int key, long tick, int length) throws Exception {
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, key, 90), tick));
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, key, 0), tick + length - 1));
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}

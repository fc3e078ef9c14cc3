/*
 * Replacement of the app's own backend (it cannot be had), part 1 of 6: the server's state. Everything the
 * server keeps (accounts, tokens, each user's synced records, resources, configs, versions, themes) lives in one
 * JSON tree, saved to <dir>/backend.json after each change when a folder is given; uploaded files are kept under
 * <dir>/files/<key>, or in memory without a folder.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BackendStore {
    private final File dir;
    private final JsonObject root;
    private final Map<String, byte[]> memoryFiles = new HashMap<>();
    private long lastTick;

    BackendStore(File dir) throws IOException {
        this.dir = dir;
        File state = dir == null ? null : new File(dir, "backend.json");
        root = state != null && state.isFile()
                ? JsonParser.parseString(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        if (!root.has("seq")) root.addProperty("seq", 10000L);
    }

    /** A top-level part of the state, made on first use. */
    JsonObject section(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    JsonArray array(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** One user's part of a kind of data (records, resources, config ...). */
    JsonObject userData(String userId, String name) {
        JsonObject users = section("userData");
        if (!users.has(userId)) users.add(userId, new JsonObject());
        JsonObject data = users.getAsJsonObject(userId);
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    void dropUser(String userId) {
        section("userData").remove(userId);
        section("users").remove(userId);
    }

    /** The values of a map-shaped part, in insertion order. */
    static List<JsonObject> values(JsonObject map) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : map.entrySet()) list.add(e.getValue().getAsJsonObject());
        return list;
    }

    long nextId() {
        long id = root.get("seq").getAsLong() + 1;
        root.addProperty("seq", id);
        return id;
    }

    /** Server time of a change: wall-clock milliseconds, strictly increasing, so each change has its own time. */
    long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long number(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0L;
        try {
            return e.getAsLong();
        } catch (NumberFormatException notWhole) {
            return (long) e.getAsDouble();
        }
    }

    void save() throws IOException {
        if (dir == null) return;
        dir.mkdirs();
        File tmp = new File(dir, "backend.json.tmp");
        Files.write(tmp.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), new File(dir, "backend.json").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private File fileOf(String key) {
        if (key.isEmpty() || key.contains("..") || key.startsWith("/")) return null;
        return new File(new File(dir, "files"), key);
    }

    void putFile(String key, byte[] bytes) throws IOException {
        if (dir == null) {
            memoryFiles.put(key, bytes);
            return;
        }
        File f = fileOf(key);
        if (f == null) throw new IOException("bad key " + key);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    /** The stored files' keys that start with prefix. */
    List<String> fileKeys(String prefix) throws IOException {
        List<String> keys = new ArrayList<>(memoryFiles.keySet());
        File files = new File(dir, "files");
        if (dir != null && files.isDirectory()) {
            try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(files.toPath())) {
                walk.filter(Files::isRegularFile).forEach(f -> keys.add(files.toPath().relativize(f).toString().replace(File.separatorChar, '/')));
            }
        }
        keys.removeIf(key -> !key.startsWith(prefix));
        return keys;
    }

    /** A stored file's bytes, or null. */
    byte[] file(String key) throws IOException {
        if (dir == null) return memoryFiles.get(key);
        File f = fileOf(key);
        return f != null && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }
}

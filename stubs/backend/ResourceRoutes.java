/*
 * Replacement of the app's own backend (it cannot be had), part 6 of 6: resources and files. GET
 * api/resource/token gives a Qiniu-style upload token ("<accessKey>:<signature>:<policy>", signed by this server,
 * valid one hour); POST "/" takes Qiniu's form upload (multipart fields token, key, file) and answers
 * {"hash","key"}, 401 for a bad token, 614 "file exists" for a key held with other bytes; GET /<key> serves the
 * stored file. pre-upload, upload (finish), detail and list keep each user's resources and cloud space. GET
 * /font/<name> serves the reading fonts (FontModelType.fileName): each is the one stand-in font in font/ (its README).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;

final class ResourceRoutes {
    /** Status of a resource whose file is uploaded. */
    private static final int UPLOADED = 2;

    /** The reading fonts' file names (FontModelType.fileName). */
    private static final List<String> FONTS = Arrays.asList("syht.ttf", "syst.ttf", "xlwk.ttf", "xlzk.ttf", "hyjt.ttf",
            "pxzs.ttf", "cqxj.ttf", "hksj.ttf", "hksz.ttf");

    private final BackendServer server;
    private final BackendStore store;

    ResourceRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET /api/resource/token", false, c -> token());
        server.route("POST /api/resource/pre-upload", false, c -> {
            JsonObject resources = store.userData(c.userId, "resources");
            long free = quota(c.userId) - used(c.userId);
            JsonArray list = new JsonArray();
            JsonArray fullTags = new JsonArray();
            for (JsonElement item : c.list()) {
                JsonObject model = item.getAsJsonObject();
                JsonObject known = byHash(c.userId, BackendStore.string(model, "hash"));
                if (known != null) {
                    list.add(known);
                    continue;
                }
                long size = BackendStore.number(model, "size");
                if (size > free) {
                    fullTags.add(model.get("tag"));
                    continue;
                }
                free -= size;
                JsonObject resource = model.deepCopy();
                resource.addProperty("id", store.nextId());
                resource.addProperty("status", 1);
                resource.addProperty("domainUrl", server.baseUrl());
                resource.addProperty("createTime", BackendStore.now());
                resource.addProperty("updateTime", BackendStore.now());
                resources.add(resource.get("id").getAsString(), resource);
                list.add(resource);
            }
            JsonObject result = new JsonObject();
            result.addProperty("full", free <= 0);
            result.add("tagFullList", fullTags);
            result.add("resourceList", list);
            return result;
        });
        server.route("POST /api/resource/upload", false, c -> {
            for (JsonElement item : c.list()) {
                JsonObject resource = resource(c.userId, BackendStore.string(item.getAsJsonObject(), "id"));
                if (store.file(BackendStore.string(resource, "link")) == null) {
                    throw new BackendServer.ApiError(400, "文件未上传: " + BackendStore.string(resource, "link"));
                }
                resource.addProperty("status", Math.max(UPLOADED, BackendStore.number(item.getAsJsonObject(), "status")));
                resource.addProperty("updateTime", BackendStore.now());
            }
            return true;
        });
        server.route("GET /api/resource/detail", false, c -> resource(c.userId, c.param("id")));
        server.route("GET /api/resource/list", false, c -> {
            JsonArray list = new JsonArray();
            for (String id : c.params("idList")) {
                JsonObject resource = store.userData(c.userId, "resources").getAsJsonObject(id);
                if (resource != null) list.add(resource);
            }
            return list;
        });
    }

    private JsonObject resource(String userId, String id) {
        JsonObject resource = id == null ? null : store.userData(userId, "resources").getAsJsonObject(id);
        if (resource == null) throw new BackendServer.ApiError(404, "资源不存在");
        return resource;
    }

    private JsonObject byHash(String userId, String hash) {
        for (JsonObject resource : BackendStore.values(store.userData(userId, "resources"))) {
            if (hash != null && hash.equals(BackendStore.string(resource, "hash"))) return resource;
        }
        return null;
    }

    private long quota(String userId) {
        JsonObject user = store.section("users").getAsJsonObject(userId);
        return user == null ? 0 : BackendStore.number(user, "cloudStorageTotal");
    }

    /** Cloud space the user's uploaded resources take. */
    long used(String userId) {
        long used = 0;
        for (JsonObject resource : BackendStore.values(store.userData(userId, "resources"))) {
            if (BackendStore.number(resource, "status") >= UPLOADED) used += BackendStore.number(resource, "size");
        }
        return used;
    }

    private String secret() {
        JsonObject keys = store.section("uploadKeys");
        if (!keys.has("secret")) keys.addProperty("secret", UUID.randomUUID().toString());
        return keys.get("secret").getAsString();
    }

    private String token() throws Exception {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "books");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return "backend:" + sign(encoded) + ":" + encoded;
    }

    private String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private boolean valid(String token) throws Exception {
        String[] parts = token == null ? new String[0] : token.split(":");
        // Only the signature and the deadline are checked. The access-key part before the first
        // colon is ignored, and every token is signed with the one stored secret. Qiniu instead
        // looks up the secret by the token's access key.
        if (parts.length != 3 || !sign(parts[2]).equals(parts[1])) return false;
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return BackendStore.number(policy, "deadline") * 1000 > System.currentTimeMillis();
    }

    /** The bytes of the reading font at path ("/font/<name>"), or null for another path or name. */
    static byte[] font(String path) throws IOException {
        if (!path.startsWith("/font/") || !FONTS.contains(path.substring(6))) return null;
        try (InputStream in = ResourceRoutes.class.getResourceAsStream("font/DejaVuSansMono.ttf")) {
            return in.readAllBytes();
        }
    }

    /** Qiniu's form upload. */
    NanoHTTPD.Response formUpload(NanoHTTPD.IHTTPSession session) throws Exception {
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        Map<String, List<String>> params = session.getParameters();
        String token = params.containsKey("token") ? params.get("token").get(0) : null;
        if (!valid(token)) return qiniu(401, "bad token", null);
        if (files.get("file") == null) return qiniu(400, "file not specified", null);
        byte[] bytes = Files.readAllBytes(new File(files.get("file")).toPath());
        // The hash is the plain SHA-1 as 40 hex digits, and an upload without a key is stored
        // under it. Qiniu differs: its form upload answers with its own etag format, which is
        // URL-safe Base64 rather than hex, and uses that etag as the default key.
        String hash = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
        String key = params.containsKey("key") ? params.get("key").get(0) : hash;
        byte[] held = store.file(key);
        if (held != null && !Arrays.equals(held, bytes)) return qiniu(614, "file exists", null);
        store.putFile(key, bytes);
        BackendServer.log("stored " + key + " (" + bytes.length + " bytes)");
        JsonObject body = new JsonObject();
        body.addProperty("hash", hash);
        body.addProperty("key", key);
        return qiniu(200, null, body);
    }

    private static NanoHTTPD.Response qiniu(int status, String error, JsonObject body) {
        if (body == null) {
            body = new JsonObject();
            body.addProperty("error", error);
        }
        NanoHTTPD.Response.IStatus code = new NanoHTTPD.Response.IStatus() {
            @Override
            public String getDescription() {
                return status + " " + (error == null ? "OK" : error);
            }

            @Override
            public int getRequestStatus() {
                return status;
            }
        };
        return NanoHTTPD.newFixedLengthResponse(code, "application/json", body.toString());
    }
}

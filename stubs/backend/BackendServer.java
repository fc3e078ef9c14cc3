/*
 * Replacement of the app's own backend (it cannot be had), part 2 of 6: the HTTP server. It serves, on a free
 * loopback port, the endpoints of app.remote.api (paths, queries and bodies as the Retrofit interfaces and the
 * repositories of com.galletia.zsread.server.repo send them), Qiniu's form upload at "/", the app's web pages
 * (ContentRoutes.PAGES at /h5/<code>.html, plain HTML titled with the code), the stored files by key and the
 * reading fonts (ResourceRoutes.font). Every API answer is HTTP 200 with the envelope {"code":0,"msg":"","data":...};
 * a failure has another code and a msg, and a missing or expired access token ("Authorization: Bearer <accessToken>")
 * answers code 401.
 * Start: BackendServer.start(dir) (dir may be null: memory only), baseUrl(), stop(); or run main [dir].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public final class BackendServer extends NanoHTTPD {

    /** One endpoint's work: returns the envelope's data, or throws ApiError. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A failed call: its code and msg go into the envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as the handlers read it. */
    static final class Call {
        final Map<String, List<String>> params;
        final JsonElement body;
        final String token;
        final String userId;

        Call(Map<String, List<String>> params, JsonElement body, String token, String userId) {
            this.params = params;
            this.body = body;
            this.token = token;
            this.userId = userId;
        }

        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String name) {
            List<String> values = params.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        long longParam(String name, long fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        com.google.gson.JsonArray list() {
            return body != null && body.isJsonArray() ? body.getAsJsonArray() : new com.google.gson.JsonArray();
        }
    }

    final Gson gson = new Gson();
    final BackendStore store;
    final AccountRoutes accounts;
    final ResourceRoutes resources;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> openRoutes = new HashMap<>();

    private BackendServer(File dir, int port) throws IOException {
        super("127.0.0.1", port);
        store = new BackendStore(dir);
        accounts = new AccountRoutes(this);
        resources = new ResourceRoutes(this);
        new SyncRoutes(this);
        new ContentRoutes(this);
    }

    /** Starts a server on a free loopback port; dir keeps its state between runs, null keeps it in memory. */
    public static BackendServer start(File dir) throws IOException {
        return start(dir, 0);
    }

    /** Starts a server on the given loopback port (0: a free one). */
    public static BackendServer start(File dir, int port) throws IOException {
        BackendServer server = new BackendServer(dir, port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        log("listening on " + server.baseUrl() + (dir == null ? " (state in memory)" : " (state in " + dir + ")"));
        return server;
    }

    /** The base URL the app is pointed at (SPData.curPath in a debug build); also the file host and Qiniu upload host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** The sign-in code last sent to this phone number and not yet used, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return accounts.pendingCode(mobile);
        }
    }

    /** The keys of the files uploaded so far (Qiniu's form upload) that start with prefix. */
    public List<String> fileKeys(String prefix) throws IOException {
        synchronized (store) {
            return store.fileKeys(prefix);
        }
    }

    /** Publishes an app version (a VersionBean as JSON) for version check and latest version. */
    public void publishVersion(String versionJson) throws IOException {
        publish("versions", versionJson);
    }

    /** Publishes a reader theme (a ThemeBackgroundBean as JSON) for the theme list of its bgTypeId. */
    public void publishTheme(String themeJson) throws IOException {
        publish("themes", themeJson);
    }

    private void publish(String kind, String json) throws IOException {
        synchronized (store) {
            store.array(kind).add(JsonParser.parseString(json));
            store.save();
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        BackendServer server = start(args.length > 0 ? new File(args[0]) : null);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    /** Registers "METHOD /path"; an open route answers without a signed-in user. */
    void route(String key, boolean open, Handler handler) {
        routes.put(key, handler);
        openRoutes.put(key, open);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().replaceAll("/{2,}", "/");
        Method method = session.getMethod();
        try {
            if (method == Method.POST && path.equals("/")) {
                synchronized (store) {
                    return resources.formUpload(session);
                }
            }
            String page = path.matches("/h5/\\w+\\.html") ? path.substring(4, path.length() - 5) : null;
            if (method == Method.GET && ContentRoutes.PAGES.contains(page)) {
                return newFixedLengthResponse(Response.Status.OK, "text/html;charset=UTF-8",
                        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>" + page + "</h1></body></html>");
            }
            String key = method.name() + " " + path;
            Handler handler = routes.get(key);
            if (handler == null) {
                byte[] file = method == Method.GET || method == Method.HEAD ? fileOf(path) : null;
                if (file == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found: " + key);
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(path), new ByteArrayInputStream(file), file.length);
            }
            JsonElement body = readJson(session);
            String auth = session.getHeaders().get("authorization");
            String token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
            synchronized (store) {
                String userId = accounts.userOf(token);
                if (userId == null && !openRoutes.get(key)) return envelope(401, "账号未登录", null);
                Object data = handler.handle(new Call(session.getParameters(), body, token, userId));
                if (method != Method.GET) store.save();
                return envelope(0, "", data);
            }
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            log("error on " + method + " " + path + ": " + e);
            return envelope(500, "服务异常: " + e.getMessage(), null);
        }
    }

    private byte[] fileOf(String path) throws IOException {
        byte[] font = ResourceRoutes.font(path);
        if (font != null) return font;
        synchronized (store) {
            return store.file(path.substring(1));
        }
    }

    private static JsonElement readJson(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        if (length == null || Integer.parseInt(length) == 0) return null;
        byte[] bytes = new byte[Integer.parseInt(length)];
        InputStream in = session.getInputStream();
        int read = 0;
        while (read < bytes.length) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n < 0) break;
            read += n;
        }
        String text = new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return null;
        if (!text.startsWith("{") && !text.startsWith("[")) return new com.google.gson.JsonPrimitive(text);
        return JsonParser.parseString(text);
    }

    Response envelope(int code, String msg, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", out.toString());
    }
}

/*
 * Replacement of the app's own backend (it cannot be had), part 3 of 6: accounts (AccountApi2). Sign-in is a
 * plain stand-in: send-sms-code sends to no phone; it makes a random six-digit code for that number, prints
 * "[backend] SMS code for <mobile>: <code>" and accepts that code once, within ten minutes
 * (BackendServer.smsCode(mobile) reads it). Social sign-in takes the code it is given as the social account's
 * openid. Payment endpoints always answer unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registers the account endpoints on the server when constructed, and keeps accounts, their social
 * bindings and both kinds of token as JSON sections of the shared store. Pending SMS codes sit
 * only in an in-memory map, not in the store, so they are lost when the server restarts. Sign-in
 * routes end in login(), which records a new access token and a new refresh token and returns them
 * with the profile. A refresh token is deleted as soon as it is used. Log-off removes the user's
 * tokens of both kinds and their data.
 */
final class AccountRoutes {
    /** SmsScene.MEMBER_UPDATE_MOBILE: the code is for a number that must not belong to an account yet. */
    private static final int SCENE_UPDATE_MOBILE = 2;
    /** The error BindPhoneActivity shows its "already registered" dialog for. */
    private static final int MOBILE_USED = 1004003007;
    private static final int SOCIAL_USED = 1004003008;
    private static final int CODE_WRONG = 1004003009;
    private static final int NOT_PAID = 1004005000;
    /** Social type that wx-bound binds: WeChat open platform. */
    private static final int WECHAT = 32;
    private static final long ACCESS_TTL = 2 * 3600_000L;
    private static final long REFRESH_TTL = 30 * 24 * 3600_000L;
    private static final long CODE_TTL = 10 * 60_000L;
    /** Cloud space of a new account. */
    static final long CLOUD_QUOTA = 1L << 30;

    private final BackendServer server;
    private final BackendStore store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> codes = new HashMap<>();

    AccountRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
        server.route("POST /member/auth/send-sms-code", true, this::sendSmsCode);
        server.route("POST /member/auth/sms-login", true, c -> {
            String mobile = BackendStore.string(c.obj(), "mobile");
            takeCode(mobile, BackendStore.string(c.obj(), "code"));
            JsonObject user = userByPhone(mobile);
            return login(user != null ? user : newUser(mobile));
        });
        server.route("POST /member/auth/social-login", true, c -> {
            int type = (int) BackendStore.number(c.obj(), "type");
            String openid = openid(c);
            JsonObject user = userBySocial(type, openid);
            if (user == null) {
                user = newUser("");
                bind(user, type, openid);
            }
            return login(user);
        });
        server.route("POST /member/auth/refresh-token", true, c -> {
            String refresh = c.param("refreshToken");
            JsonObject entry = refresh == null ? null : store.section("refreshTokens").getAsJsonObject(refresh);
            if (entry == null || BackendStore.number(entry, "expires") < System.currentTimeMillis()) {
                throw new BackendServer.ApiError(401, "登录已过期");
            }
            store.section("refreshTokens").remove(refresh);
            return login(user(BackendStore.string(entry, "userId")));
        });
        // refresh-old takes the access token it is sent even when it has expired.
        server.route("POST /member/auth/refresh-old", true, c -> {
            JsonObject entry = c.token == null ? null : store.section("tokens").getAsJsonObject(c.token);
            JsonObject user = entry == null ? null : user(BackendStore.string(entry, "userId"));
            if (user == null) throw new BackendServer.ApiError(401, "账号未登录");
            return login(user);
        });
        server.route("POST /member/auth/create-weixin-signature", true, c -> {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            long timestamp = System.currentTimeMillis() / 1000;
            JsonObject signature = new JsonObject();
            signature.addProperty("appId", "backend");
            signature.addProperty("nonceStr", nonce);
            signature.addProperty("timestamp", timestamp);
            signature.addProperty("url", "");
            signature.addProperty("signature", sha1("noncestr=" + nonce + "&timestamp=" + timestamp + "&url="));
            return signature;
        });
        server.route("GET /app-api/member/user/initialize", false, c -> {
            ContentRoutes.userConfig(store, c.userId);
            return true;
        });
        server.route("GET /apk/account/info", false, c -> userBean(user(c.userId)));
        server.route("POST /api/user/commit", false, c -> {
            JsonObject user = user(c.userId);
            for (String key : new String[]{"avatar", "nickName", "userMark"}) {
                String value = BackendStore.string(c.obj(), key);
                if (value != null && !value.isEmpty()) user.addProperty(key, value);
            }
            return true;
        });
        server.route("POST /member/user/bind-mobile", false, this::setMobile);
        server.route("PUT /member/user/update-mobile", false, this::setMobile);
        server.route("POST /member/social-user/bind", false, c ->
                bind(user(c.userId), (int) BackendStore.number(c.obj(), "type"), openid(c)));
        server.route("GET /member/social-user/get-all", false, c ->
                BackendStore.values(socials(user(c.userId))));
        server.route("GET /apk/account/logoff", false, c -> {
            for (String kind : new String[]{"tokens", "refreshTokens"}) {
                JsonObject tokens = store.section(kind);
                for (String token : tokens.keySet().toArray(new String[0])) {
                    if (c.userId.equals(BackendStore.string(tokens.getAsJsonObject(token), "userId"))) tokens.remove(token);
                }
            }
            store.dropUser(c.userId);
            BackendServer.log("account " + c.userId + " logged off and deleted");
            return true;
        });
        server.route("POST /apk/account/wx-bound-check", false, c -> {
            JsonObject owner = userBySocial(WECHAT, openid(c));
            JsonObject check = new JsonObject();
            check.addProperty("result", owner != null);
            check.addProperty("userId", owner == null ? null : BackendStore.string(owner, "id"));
            check.addProperty("message", owner == null ? "未绑定" : "已绑定");
            return check;
        });
        server.route("POST /apk/account/wx-bound", false, c -> {
            JsonObject user = user(c.userId);
            bind(user, WECHAT, openid(c));
            return login(user);
        });
        for (String pay : new String[]{"/apk/vip/wxchat/pay", "/apk/vip/alipay/pay", "/apk/vip/wechat/query", "/apk/vip/alipay/query"}) {
            server.route("POST " + pay, false, c -> {
                throw new BackendServer.ApiError(NOT_PAID, "未支付");
            });
        }
    }

    private Object sendSmsCode(BackendServer.Call c) {
        String mobile = BackendStore.string(c.obj(), "mobile");
        if (mobile == null || mobile.isEmpty()) throw new BackendServer.ApiError(400, "手机号不能为空");
        if (BackendStore.number(c.obj(), "scene") == SCENE_UPDATE_MOBILE && userByPhone(mobile) != null) {
            throw new BackendServer.ApiError(MOBILE_USED, "手机号已被使用");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        BackendServer.log("SMS code for " + mobile + ": " + code);
        return true;
    }

    String pendingCode(String mobile) {
        String[] entry = codes.get(mobile);
        return entry == null ? null : entry[0];
    }

    private void takeCode(String mobile, String code) {
        String[] entry = mobile == null ? null : codes.get(mobile);
        if (entry == null || !entry[0].equals(code) || Long.parseLong(entry[1]) < System.currentTimeMillis()) {
            throw new BackendServer.ApiError(CODE_WRONG, "验证码不正确");
        }
        codes.remove(mobile);
    }

    private Object setMobile(BackendServer.Call c) {
        String mobile = BackendStore.string(c.obj(), "mobile");
        takeCode(mobile, BackendStore.string(c.obj(), "code"));
        JsonObject owner = userByPhone(mobile);
        if (owner != null && !c.userId.equals(BackendStore.string(owner, "id"))) {
            throw new BackendServer.ApiError(MOBILE_USED, "手机号已被使用");
        }
        user(c.userId).addProperty("phone", mobile);
        return true;
    }

    /** The signed-in user of an access token that has not expired, or null. */
    String userOf(String token) {
        JsonObject entry = token == null ? null : store.section("tokens").getAsJsonObject(token);
        if (entry == null || BackendStore.number(entry, "expires") < System.currentTimeMillis()) return null;
        String userId = BackendStore.string(entry, "userId");
        return store.section("users").has(userId) ? userId : null;
    }

    private JsonObject user(String id) {
        JsonObject user = id == null ? null : store.section("users").getAsJsonObject(id);
        if (user == null) throw new BackendServer.ApiError(401, "账号未登录");
        return user;
    }

    private JsonObject userByPhone(String mobile) {
        for (JsonObject user : BackendStore.values(store.section("users"))) {
            if (mobile != null && mobile.equals(BackendStore.string(user, "phone"))) return user;
        }
        return null;
    }

    private JsonObject userBySocial(int type, String openid) {
        for (JsonObject user : BackendStore.values(store.section("users"))) {
            if (socials(user).has(type + ":" + openid)) return user;
        }
        return null;
    }

    private JsonObject newUser(String mobile) {
        String id = String.valueOf(store.nextId());
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("phone", mobile);
        user.addProperty("nickName", "");
        user.addProperty("avatar", "");
        user.addProperty("userMark", "");
        user.addProperty("type", "");
        user.addProperty("createTime", System.currentTimeMillis());
        user.addProperty("cloudStorageTotal", CLOUD_QUOTA);
        user.add("socials", new JsonObject());
        store.section("users").add(id, user);
        BackendServer.log("new account " + id + (mobile.isEmpty() ? "" : " for " + mobile));
        return user;
    }

    private static JsonObject socials(JsonObject user) {
        return user.getAsJsonObject("socials");
    }

    private static String openid(BackendServer.Call c) {
        String code = BackendStore.string(c.obj(), "code");
        if (code == null || code.isEmpty()) throw new BackendServer.ApiError(400, "授权码不能为空");
        return code;
    }

    private JsonObject bind(JsonObject user, int type, String openid) {
        JsonObject owner = userBySocial(type, openid);
        if (owner != null && owner != user) throw new BackendServer.ApiError(SOCIAL_USED, "该账号已绑定其他用户");
        JsonObject social = new JsonObject();
        social.addProperty("openid", openid);
        social.addProperty("nickname", "");
        social.addProperty("avatar", "");
        social.addProperty("type", type);
        social.addProperty("status", "0");
        socials(user).add(type + ":" + openid, social);
        return social;
    }

    /** The user as UserBean: the stored profile with the cloud space used now. */
    JsonObject userBean(JsonObject user) {
        JsonObject bean = user.deepCopy();
        bean.remove("socials");
        bean.addProperty("cloudStorageUsed", server.resources.used(BackendStore.string(user, "id")));
        return bean;
    }

    /** New tokens for the user, as LoginBean. */
    private JsonObject login(JsonObject user) {
        String userId = BackendStore.string(user, "id");
        long now = System.currentTimeMillis();
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("expires", now + ACCESS_TTL);
        store.section("tokens").add(access, entry);
        entry = entry.deepCopy();
        entry.addProperty("expires", now + REFRESH_TTL);
        store.section("refreshTokens").add(refresh, entry);
        JsonObject bean = new JsonObject();
        bean.addProperty("accessToken", access);
        bean.addProperty("refreshToken", refresh);
        bean.addProperty("expiresTime", BackendStore.format(now + ACCESS_TTL));
        JsonElement data = store.section("userData").get(userId);
        bean.addProperty("syncData", data != null && data.getAsJsonObject().size() > 0);
        bean.add("userInfo", userBean(user));
        return bean;
    }

    private static String sha1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%040x", new BigInteger(1, digest));
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) out.add(item);
        return out;
    }
}

/*
 * Replacement of the app's own backend (it cannot be had), part 5 of 6: configs, app versions, themes, website
 * collections, reading statistics and daily times (worked out from the user's synced records) and translation.
 * Translation is a plain stand-in (no served package translates): it answers the text it is sent, untranslated,
 * with model "none". Versions and themes are those published through BackendServer.publishVersion/publishTheme.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ContentRoutes {
    /** RecordType.TYPE_LISTEN: a read record of listening time. */
    private static final int RECORD_LISTEN = 1;
    /** ReadStatus.FINISH: a finished book. */
    private static final int BOOK_FINISHED = 2;
    /** HighlightType.Underline and HighlightType.Idea. */
    private static final int UNDERLINE = 0;
    private static final int IDEA = 1;

    /** The app's web pages (FontMoreEntry's codes): agreements, the cloud disclaimer and the help pages. */
    static final List<String> PAGES = Arrays.asList("yhxy", "yszc", "cloud_sync_disclaimer", "more_font", "listen_help",
            "help_home", "ai_dictionary");

    private final BackendStore store;

    ContentRoutes(BackendServer server) {
        this.store = server.store;
        server.route("GET /api/config/app", true, c -> {
            JsonObject config = new JsonObject();
            config.add("userConfig", c.userId == null ? null : userConfig(store, c.userId));
            config.add("globalConfig", globalConfig());
            return config;
        });
        server.route("POST /api/config/update", false, c -> {
            JsonObject config = userConfig(store, c.userId);
            for (Map.Entry<String, JsonElement> e : c.obj().entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("userId")) config.add(e.getKey(), e.getValue());
            }
            config.addProperty("updatedTime", BackendStore.now());
            return config;
        });
        server.route("GET /api/config/apply/test", false, c -> {
            userConfig(store, c.userId).addProperty("innerTest", true);
            return true;
        });
        server.route("POST /api/version/check", true, c -> latestVersion());
        server.route("GET /api/version/latest-version", true, c -> latestVersion());
        server.route("POST /api/theme/list", false, c -> {
            String typeId = BackendStore.string(c.obj(), "typeId");
            JsonArray themes = new JsonArray();
            for (JsonElement theme : store.array("themes")) {
                if (typeId != null && typeId.equals(BackendStore.string(theme.getAsJsonObject(), "bgTypeId"))) themes.add(theme);
            }
            return themes;
        });
        crud(server, "app-api/book/website-group", "websiteGroup", null);
        crud(server, "app-api/book/website", "website", "groupId");
        server.route("GET /api/website/list", false, c -> BackendStore.values(store.userData(c.userId, "site")));
        server.route("GET /api/website/list_app", false, c -> BackendStore.values(store.userData(c.userId, "site")));
        server.route("POST /api/website/saveList", false, c -> {
            for (JsonElement site : c.list()) put(c.userId, "site", site.getAsJsonObject());
            return true;
        });
        server.route("POST /api/website/remove", false, c -> {
            JsonArray ids = c.body != null && c.body.isJsonArray() ? c.list() : c.obj().getAsJsonArray("ids");
            for (JsonElement id : ids == null ? new JsonArray() : ids) store.userData(c.userId, "site").remove(id.getAsString());
            return true;
        });
        server.route("GET /api/read/daily/list", false, c -> {
            String from = c.param("startDate");
            String to = c.param("endDate");
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject daily : SyncRoutes.live(store, c.userId, "readDaily")) {
                String day = BackendStore.string(daily, "day");
                if (day != null && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                    days.add(dailyTime(daily));
                }
            }
            return days;
        });
        server.route("GET /api/read/daily/day", false, c -> {
            String day = c.param("day");
            JsonObject best = null;
            for (JsonObject daily : SyncRoutes.live(store, c.userId, "readDaily")) {
                if (day != null && day.equals(BackendStore.string(daily, "day"))
                        && (best == null || BackendStore.number(daily, "readTime") > BackendStore.number(best, "readTime"))) {
                    best = daily;
                }
            }
            if (best != null) return dailyTime(best);
            JsonObject none = new JsonObject();
            none.addProperty("day", day);
            LocalDate date = LocalDate.parse(day);
            none.addProperty("year", date.getYear());
            none.addProperty("week", date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
            none.addProperty("userId", c.userId);
            return none;
        });
        server.route("GET /api/read/statistics/get", false, c -> statistics(c.userId));
        server.route("POST /app-api/book/translation/translate", false, c -> {
            String target = BackendStore.string(c.obj(), "targetLanguage");
            JsonObject out = new JsonObject();
            out.addProperty("sourceText", BackendStore.string(c.obj(), "sourceText"));
            out.addProperty("targetLanguage", target == null ? "auto" : target);
            out.addProperty("translatedText", BackendStore.string(c.obj(), "sourceText"));
            out.addProperty("model", "none");
            out.addProperty("source", "backend");
            return out;
        });
    }

    /** The user's config (UserConfig), made on first use. */
    static JsonObject userConfig(BackendStore store, String userId) {
        JsonObject config = store.userData(userId, "config");
        if (!config.has("id")) {
            config.addProperty("id", store.nextId());
            config.addProperty("userId", Long.parseLong(userId));
            config.addProperty("innerTest", false);
            config.addProperty("syncVersion", 0);
            config.addProperty("updatedTime", BackendStore.now());
        }
        return config;
    }

    /** The server-wide config (GlobalConfig): cloud sync on (readUploadSwitch 0) unless the state says otherwise. */
    private JsonObject globalConfig() {
        JsonObject config = store.section("globalConfig");
        if (!config.has("readUploadSwitch")) config.addProperty("readUploadSwitch", 0);
        return config;
    }

    private JsonObject latestVersion() {
        JsonObject latest = null;
        for (JsonElement version : store.array("versions")) {
            JsonObject v = version.getAsJsonObject();
            if (latest == null || BackendStore.number(v, "versionCode") > BackendStore.number(latest, "versionCode")) latest = v;
        }
        if (latest == null) throw new BackendServer.ApiError(404, "暂无版本信息");
        return latest;
    }

    /** create, update, delete, delete-list and page (filtered by `filter` when given) of a per-user list. */
    private void crud(BackendServer server, String prefix, String kind, String filter) {
        server.route("POST /" + prefix + "/create", false, c -> {
            JsonObject item = c.obj().deepCopy();
            item.remove("id");
            return put(c.userId, kind, item);
        });
        server.route("PUT /" + prefix + "/update", false, c -> {
            JsonObject item = store.userData(c.userId, kind).getAsJsonObject(String.valueOf(BackendStore.string(c.obj(), "id")));
            if (item == null) throw new BackendServer.ApiError(404, "数据不存在");
            for (Map.Entry<String, JsonElement> e : c.obj().entrySet()) item.add(e.getKey(), e.getValue());
            return item;
        });
        server.route("DELETE /" + prefix + "/delete", false, c -> delete(c.userId, kind, c.params("id")));
        server.route("DELETE /" + prefix + "/delete-list", false, c -> delete(c.userId, kind, c.params("ids")));
        server.route("GET /" + prefix + "/page", false, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : BackendStore.values(store.userData(c.userId, kind))) {
                if (filter == null || String.valueOf(c.param(filter)).equals(BackendStore.string(item, filter))) items.add(item);
            }
            return page(items, c.longParam("pageNo", 1), c.longParam("pageSize", 100));
        });
    }

    private JsonObject put(String userId, String kind, JsonObject item) {
        if (BackendStore.string(item, "id") == null) item.addProperty("id", String.valueOf(store.nextId()));
        item.addProperty("userId", userId);
        if (!item.has("createTime")) item.addProperty("createTime", System.currentTimeMillis());
        store.userData(userId, kind).add(BackendStore.string(item, "id"), item);
        return item;
    }

    private boolean delete(String userId, String kind, List<String> ids) {
        JsonObject items = store.userData(userId, kind);
        for (String id : ids) {
            items.remove(id);
            if (kind.equals("websiteGroup")) {
                JsonObject sites = store.userData(userId, "website");
                for (JsonObject site : BackendStore.values(sites)) {
                    if (id.equals(BackendStore.string(site, "groupId"))) sites.remove(BackendStore.string(site, "id"));
                }
            }
        }
        return true;
    }

    /** One page (pageNo from 1) of items, as Page: list and total. */
    static JsonObject page(List<JsonObject> items, long pageNo, long pageSize) {
        int from = (int) Math.min(items.size(), Math.max(0, (pageNo - 1) * pageSize));
        int to = (int) Math.min(items.size(), from + Math.max(1, pageSize));
        JsonObject page = new JsonObject();
        page.add("list", AccountRoutes.array(items.subList(from, to)));
        page.addProperty("total", items.size());
        return page;
    }

    /** A synced read daily as ReadDailyTimeModel (times in seconds, as the app sends them). */
    private static JsonObject dailyTime(JsonObject daily) {
        JsonObject out = new JsonObject();
        String localId = BackendStore.string(daily, "localId");
        out.addProperty("id", localId != null ? localId : BackendStore.string(daily, "id"));
        for (String key : new String[]{"day", "week", "year", "done", "doneTime", "userId"}) {
            if (daily.has(key)) out.add(key, daily.get(key));
        }
        out.addProperty("readTime", BackendStore.number(daily, "readTime"));
        out.addProperty("clockTime", BackendStore.number(daily, "clockTime"));
        out.addProperty("createdTime", BackendStore.format(BackendStore.number(daily, "createTime")));
        out.addProperty("updatedTime", BackendStore.format(BackendStore.number(daily, "updateTime")));
        return out;
    }

    /** ReadTimeStaModel from the user's synced records: times in seconds, counts of live records. */
    private JsonObject statistics(String userId) {
        Map<String, Long> dayTimes = new HashMap<>();
        for (JsonObject daily : SyncRoutes.live(store, userId, "readDaily")) {
            dayTimes.merge(String.valueOf(BackendStore.string(daily, "day")), BackendStore.number(daily, "readTime"), Math::max);
        }
        long readTime = 0;
        int readDays = 0;
        for (long time : dayTimes.values()) {
            readTime += time;
            if (time > 0) readDays++;
        }
        long audioTime = 0;
        for (JsonObject record : SyncRoutes.live(store, userId, "readRecord")) {
            if (BackendStore.number(record, "type") == RECORD_LISTEN) audioTime += BackendStore.number(record, "readTime");
        }
        int cloudBooks = 0, finished = 0, finishedThisYear = 0;
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        for (JsonObject book : SyncRoutes.live(store, userId, "bookshelf")) {
            String resourceId = BackendStore.string(book, "resourceId");
            if (resourceId != null && !resourceId.isEmpty()) cloudBooks++;
            if (BackendStore.number(book, "readStatus") != BOOK_FINISHED) continue;
            finished++;
            String finishTime = BackendStore.string(book, "finishReadTime");
            if (finishTime != null && finishTime.matches("\\d{9,}")) finishTime = BackendStore.format(Long.parseLong(finishTime));
            if (finishTime != null && finishTime.startsWith(year)) finishedThisYear++;
        }
        int lines = 0, thoughts = 0;
        for (JsonObject highlight : SyncRoutes.live(store, userId, "highlight")) {
            long type = BackendStore.number(highlight, "type");
            if (type == UNDERLINE) lines++;
            if (type == IDEA) thoughts++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("readTimeTotal", readTime);
        out.addProperty("readDayTotal", readDays);
        out.addProperty("audioTimeTotal", audioTime);
        out.addProperty("cloudBookTotal", cloudBooks);
        out.addProperty("readBookTotal", finished);
        out.addProperty("readBookTotalYear", finishedThisYear);
        out.addProperty("readLineTotal", lines);
        out.addProperty("readThoughtTotal", thoughts);
        out.addProperty("readRecordTotal", lines + thoughts);
        out.addProperty("readTagTotal", SyncRoutes.live(store, userId, "tag").size());
        return out;
    }
}

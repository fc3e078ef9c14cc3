/*
 * Replacement of the app's own backend (it cannot be had), part 4 of 6: data sync and the cloud bookshelf. For
 * each synced kind (bookshelf, book groups, bookmarks, highlights, tags, highlight tags, read records, read
 * dailies) it keeps each user's records and serves batch-save-or-update (a record is matched by its id, else by
 * its localId, and the fields sent overwrite the stored ones; a new record gets an id), update-list (changed
 * after updateTime) and update-page (changed after updateTime and up to a snapshot time, by id after lastId).
 * Saved read records make their days' read dailies (the day's reading time against the user's goal).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SyncRoutes {
    /** SyncStatus.DELETED: the record is deleted but kept, so that other devices learn of it. */
    static final int DELETED = 2;
    /** RecordType.TYPE_READ and TYPE_LISTEN: read records of reading and listening time. */
    private static final int RECORD_READ = 0;
    private static final int RECORD_LISTEN = 1;

    private final BackendStore store;

    SyncRoutes(BackendServer server) {
        this.store = server.store;
        kind(server, "/api/bookshelf", "bookshelf");
        kind(server, "/api/book/group", "group");
        kind(server, "/app-api/book/bookmark", "bookmark");
        kind(server, "/app-api/book/highlight", "highlight");
        kind(server, "/app-api/book/highlight/highlight-tag", "highlightTag");
        kind(server, "/app-api/book/tag", "tag");
        kind(server, "/app-api/book/read-record", "readRecord");
        kind(server, "/api/read/daily", "readDaily");
        server.route("POST /api/bookshelf/submit", false, c -> save(c.userId, "bookshelf", c.obj()));
        server.route("POST /api/book/group/submit", false, c -> save(c.userId, "group", c.obj()));
        server.route("GET /api/bookshelf/page", false, c -> {
            String search = c.param("search");
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : live(store, c.userId, "bookshelf")) {
                String resourceId = BackendStore.string(book, "resourceId");
                if (resourceId == null || resourceId.isEmpty()) continue;
                if (search == null || contains(book, "name", search) || contains(book, "author", search)) books.add(book);
            }
            books.sort(Comparator.comparingLong((JsonObject b) -> BackendStore.number(b, "updateTime")).reversed());
            return ContentRoutes.page(books, c.longParam("current", 1), c.longParam("size", 10));
        });
        server.route("POST /api/bookshelf/remove", false, c -> {
            JsonArray ids = c.body != null && c.body.isJsonArray() ? c.list() : c.obj().getAsJsonArray("ids");
            JsonObject books = store.userData(c.userId, "bookshelf");
            for (JsonElement id : ids == null ? new JsonArray() : ids) {
                JsonObject entry = books.getAsJsonObject(id.getAsString());
                if (entry == null) continue;
                entry.getAsJsonObject("r").addProperty("status", DELETED);
                entry.addProperty("t", store.tick());
            }
            return true;
        });
    }

    private void kind(BackendServer server, String prefix, String kind) {
        server.route("POST " + prefix + "/batch-save-or-update", false, c -> {
            JsonArray saved = new JsonArray();
            for (JsonElement item : c.list()) saved.add(save(c.userId, kind, item.getAsJsonObject()));
            if (kind.equals("readRecord")) {
                for (JsonElement record : saved) readDaily(c.userId, BackendStore.string(record.getAsJsonObject(), "day"));
            }
            return saved;
        });
        server.route("GET " + prefix + "/update-list", false, c ->
                changes(c.userId, kind, c.longParam("updateTime", 0), Long.MAX_VALUE));
        server.route("GET " + prefix + "/update-page", false, c -> {
            long snapshot = c.longParam("snapshotTime", 0);
            if (snapshot <= 0) snapshot = store.tick();
            long lastId = c.longParam("lastId", 0);
            int size = (int) Math.max(1, c.longParam("pageSize", 50));
            List<JsonObject> after = new ArrayList<>();
            for (JsonObject record : changes(c.userId, kind, c.longParam("updateTime", 0), snapshot)) {
                if (BackendStore.number(record, "id") > lastId) after.add(record);
            }
            after.sort(Comparator.comparingLong(r -> BackendStore.number(r, "id")));
            List<JsonObject> records = after.subList(0, Math.min(size, after.size()));
            JsonObject page = new JsonObject();
            page.add("records", AccountRoutes.array(records));
            page.addProperty("snapshotTime", snapshot);
            page.addProperty("nextId", records.isEmpty() ? lastId : BackendStore.number(records.get(records.size() - 1), "id"));
            page.addProperty("hasMore", after.size() > size);
            return page;
        });
    }

    private JsonObject save(String userId, String kind, JsonObject in) {
        JsonObject records = store.userData(userId, kind);
        JsonObject entry = null;
        String id = BackendStore.string(in, "id");
        if (id != null) entry = records.getAsJsonObject(id);
        String localId = BackendStore.string(in, "localId");
        for (JsonObject e : entry != null || localId == null ? new ArrayList<JsonObject>() : BackendStore.values(records)) {
            if (localId.equals(BackendStore.string(e.getAsJsonObject("r"), "localId"))) {
                entry = e;
                break;
            }
        }
        JsonObject record;
        if (entry == null) {
            record = in.deepCopy();
            record.addProperty("id", store.nextId());
            entry = new JsonObject();
            records.add(record.get("id").getAsString(), entry);
        } else {
            record = entry.getAsJsonObject("r");
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getKey().equals("id")) record.add(e.getKey(), e.getValue());
            }
        }
        record.addProperty("userId", userId);
        entry.add("r", record);
        entry.addProperty("t", store.tick());
        return record;
    }

    /**
     * Works the day's read daily out from the user's live read and listen records (times in seconds, as the app
     * sends them) against the user's daily goal, and keeps it as a synced daily that the app pulls.
     */
    private void readDaily(String userId, String day) {
        if (day == null || day.isEmpty()) return;
        long now = System.currentTimeMillis();
        long readTime = 0, created = now;
        for (JsonObject record : live(store, userId, "readRecord")) {
            long type = BackendStore.number(record, "type");
            if (day.equals(BackendStore.string(record, "day")) && (type == RECORD_READ || type == RECORD_LISTEN)) {
                readTime += BackendStore.number(record, "readTime");
                created = Math.min(created, BackendStore.number(record, "createTime"));
            }
        }
        JsonObject old = null;
        for (JsonObject daily : live(store, userId, "readDaily")) {
            if (("daily-" + day).equals(BackendStore.string(daily, "localId"))) old = daily;
        }
        long goal = BackendStore.number(ContentRoutes.userConfig(store, userId), "clockTime");
        long clockTime = Math.max(60, goal > 0 ? goal : 1800);
        LocalDate date = LocalDate.parse(day);
        JsonObject daily = new JsonObject();
        daily.addProperty("localId", "daily-" + day);
        daily.addProperty("year", date.getYear());
        daily.addProperty("month", date.getMonthValue());
        daily.addProperty("week", date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        daily.addProperty("day", day);
        daily.addProperty("readTime", readTime);
        daily.addProperty("clockTime", clockTime);
        daily.addProperty("done", readTime >= clockTime);
        if (readTime >= clockTime && (old == null || BackendStore.number(old, "doneTime") == 0)) {
            daily.addProperty("doneTime", now);
            daily.addProperty("doneDate", BackendStore.format(now));
        }
        daily.addProperty("status", 0);
        if (old == null) {
            // Created when the day's first record was (the app lists a month's dailies by their creation).
            daily.addProperty("createTime", created);
            daily.addProperty("createdTime", BackendStore.format(created));
        }
        daily.addProperty("updateTime", now);
        daily.addProperty("updatedTime", BackendStore.format(now));
        save(userId, "readDaily", daily);
    }

    /** The user's records of a kind changed after `after` and up to `upTo`, oldest change first. */
    private List<JsonObject> changes(String userId, String kind, long after, long upTo) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : BackendStore.values(store.userData(userId, kind))) {
            long t = BackendStore.number(entry, "t");
            if (t > after && t <= upTo) entries.add(entry);
        }
        entries.sort(Comparator.comparingLong(e -> BackendStore.number(e, "t")));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject entry : entries) records.add(entry.getAsJsonObject("r"));
        return records;
    }

    /** The user's records of a kind that are not deleted. */
    static List<JsonObject> live(BackendStore store, String userId, String kind) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject entry : BackendStore.values(store.userData(userId, kind))) {
            JsonObject record = entry.getAsJsonObject("r");
            if (BackendStore.number(record, "status") != DELETED) records.add(record);
        }
        return records;
    }

    private static boolean contains(JsonObject record, String key, String text) {
        String value = BackendStore.string(record, key);
        return value != null && value.contains(text);
    }
}

/*
 * Replacement of the app's own backend (it cannot be had), part 4 of 6: data sync and the cloud bookshelf. For
 * each synced kind (bookshelf, book groups, bookmarks, highlights, tags, highlight tags, read records, read
 * dailies) it keeps each user's records and serves batch-save-or-update (a record is matched by its id, else by
 * its localId, and the fields sent overwrite the stored ones; a new record gets an id), update-list (changed
 * after updateTime) and update-page (changed after updateTime and up to a snapshot time, by id after lastId).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SyncRoutes {
    /** SyncStatus.DELETED: the record is deleted but kept, so that other devices learn of it. */
    static final int DELETED = 2;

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

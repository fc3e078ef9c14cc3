/*
 * Builds two lookup tables once at class load. routes maps each tab name to its path, and
 * reversedRoutes maps each path back to its tab name in the same order as routes. If two names
 * shared a path, the later name would win.
 */
package app.status;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import app.collections.ArrayUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class NavigationRoutes {
    public static final Object routes;
    public static final LinkedHashMap reversedRoutes;

    static {
        ArrayUtils.setOf(new String[]{"home", "transfer", "library", "shelf", "web-read", "groups", "mine"});
        routes = MapsKt.mapOf(new Pair("home", "/home"), new Pair("transfer", "/up"), new Pair("library", "/library"), new Pair("shelf", "/shelf"), new Pair("web-read", "/web-read"), new Pair("groups", "/groups"), new Pair("mine", "/mine"));
        Iterable entries = ((Map) routes).entrySet();
        // Capacity is derived from the entry count, with 16 as the floor.
        int capacity = CollectionsKt.collectionSizeOrDefault(entries, 10);
        capacity = MapsKt.mapCapacity(capacity);
        int minCapacity = 16;
        if (capacity < 16) {
            capacity = minCapacity;
        }

        // Reverse lookup: route path to tab name.
        LinkedHashMap result = new LinkedHashMap(capacity);

        // Each name-to-path entry is flipped into a path-to-name pair before insertion.
        for (Object element : entries) {
            Map.Entry entry = (Map.Entry) element;
            Pair pair = null;
            String path = (String) entry.getValue();
            String name = (String) entry.getKey();
            pair = new Pair(path, name);
            Object first = pair.getFirst();
            Object second = pair.getSecond();
            result.put(first, second);
        }
        reversedRoutes = (LinkedHashMap) result;
    }
}

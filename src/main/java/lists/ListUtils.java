package lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Small list operations: bounded reads, copies, and removal by a predicate.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element at index, or null where index is outside the list. */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T getItemValue(int index, List<? extends T> list) {
        return getOrNull(index, list);
    }

    public static <T> ArrayList<T> toList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static <T> ArrayList<T> copyList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /** Removes every element for which predicate returns true. */
    public static <T> void removeMatching(List<T> list, Function1<? super T, ?> predicate) {
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            if (Boolean.TRUE.equals(predicate.invoke(it.next()))) {
                it.remove();
            }
        }
    }

    /** Removes and returns the last element; the list must not be empty. */
    public static <T> T removeLastItem(List<T> list) {
        return list.remove(list.size() - 1);
    }
}

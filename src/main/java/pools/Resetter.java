package pools;

/**
 * Clears a pooled object before it is handed out again.
 */
public interface Resetter {
    void clearList(Object object);
}

package app.markers;

/**
 * Marks a collection or iterator that cannot be changed through its own methods.
 */
public interface ReadOnlyMarker {
}

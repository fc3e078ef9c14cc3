package lifecycle;

/**
 * Lets a listener go.
 */
public interface ListenerSet {
    void onStop(ChapterLayout listener);
}

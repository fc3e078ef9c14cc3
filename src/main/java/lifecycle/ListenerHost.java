package lifecycle;

/**
 * Takes a listener: a host that has already started tells it so at once.
 */
public interface ListenerHost {
    void notifyStart(ChapterLayout listener);
}

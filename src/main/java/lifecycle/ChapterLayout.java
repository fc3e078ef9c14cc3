package lifecycle;

/**
 * A listener that is told when its host starts.
 */
public interface ChapterLayout {
    void onStart();
}

package app.insets;

/**
 * The padding that a view had before window insets were added, side by side; an insets listener
 * adds to it.
 */
public final class ArchiveSelection {
    public int start;
    public int top;
    public int end;
    public int bottom;
}

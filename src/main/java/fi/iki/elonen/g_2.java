package fi.iki.elonen;

/** Marker type that the reader's platform adapter carries. */
public interface g_2 {
}

package androidx.core.view;

/** Marker type that the reader's shared helper carries. */
public interface A_2 {
}

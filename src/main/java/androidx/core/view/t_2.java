package androidx.core.view;

/** Marker type that the program's base layouts carry. */
public interface t_2 {
}

package androidx.fragment.app;

/** Marker type of a fling tracker's listener. */
public interface m_2 {
}

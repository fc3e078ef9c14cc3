package androidx.core.view;

/** A built piece of content, read through a. */
public final class g_2 {
    public final d_2 a;

    public g_2(d_2 a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}

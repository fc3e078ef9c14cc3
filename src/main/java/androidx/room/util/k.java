package androidx.room.util;

/** A schema row read in order; a is its position, which the rows are sorted by. */
public final class k {
    public final int a;

    public k(int a) {
        this.a = a;
    }
}

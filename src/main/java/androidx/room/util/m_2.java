package androidx.room.util;

/** A schema row read in order; a is its position, which the rows are sorted by. */
public final class m_2 {
    public final int a;

    public m_2(int a) {
        this.a = a;
    }
}

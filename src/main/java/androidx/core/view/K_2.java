package androidx.core.view;

import java.nio.ByteBuffer;

/** One table of a flat buffer: its buffer (d) and its position in it (a). */
public class K_2 {

    public int a;

    public Object d;

    /** Offset of the field at vtableOffset within this table, or 0 when the field is absent. */
    public int a(int vtableOffset) {
        ByteBuffer buffer = (ByteBuffer) d;
        int vtable = a - buffer.getInt(a);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}

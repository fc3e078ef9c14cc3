/*
 * Abstract closeable sink that can reposition, write part of a buffer and flush.
 */
package app.download;

import java.io.Closeable;
import java.io.IOException;

public abstract class SeekableWriter implements Closeable {
    public abstract void flush() throws IOException;

    public abstract void seek2(long position) throws IOException;

    public abstract void write2(int length, byte[] buffer) throws IOException;
}

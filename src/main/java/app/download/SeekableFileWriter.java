/*
 * Writes bytes at chosen offsets into a file held either as a FileOutputStream or as a
 * RandomAccessFile, switching on kind in every operation. Each constructor moves the position to
 * 0, and seek2 moves it elsewhere. write2 writes the first length bytes of the buffer at the
 * current position, which then advances. close releases the wrapped object.
 */
package app.download;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class SeekableFileWriter extends SeekableWriter {
    // 0: FileOutputStream, otherwise RandomAccessFile
    public final int kind;
    public final Closeable target;

    /**
     * For a FileOutputStream the position is moved on its channel, which the stream's own writes
     * follow.
     */
    public SeekableFileWriter(FileOutputStream target) throws IOException {
        this.kind = 0;
        this.target = target;
        target.getChannel().position(0L);
    }

    public SeekableFileWriter(RandomAccessFile target) throws IOException {
        this.kind = 1;
        this.target = target;
        target.seek(0L);
    }

    @Override
    public final void close() throws IOException {
        switch (kind) {
            case 0:
                ((FileOutputStream) target).close();
                return;
            default:
                ((RandomAccessFile) target).close();
                return;
        }
    }

    @Override
    public final void seek2(long position) throws IOException {
        switch (kind) {
            case 0:
                ((FileOutputStream) target).getChannel().position(position);
                return;
            default:
                ((RandomAccessFile) target).seek(position);
                return;
        }
    }

    @Override
    public final void write2(int length, byte[] buffer) throws IOException {
        switch (kind) {
            case 0:
                ((FileOutputStream) target).write(buffer, 0, length);
                return;
            default:
                ((RandomAccessFile) target).write(buffer, 0, length);
                return;
        }
    }

    private final void onReset() {
    }

    /**
     * Only the FileOutputStream case flushes; RandomAccessFile has no flush method, so that case
     * returns without doing anything.
     */
    @Override
    public final void flush() throws IOException {
        switch (kind) {
            case 0:
                ((FileOutputStream) target).flush();
                return;
            default:
                return;
        }
    }
}

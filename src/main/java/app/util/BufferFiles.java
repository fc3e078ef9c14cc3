/*
 * Static helper that passes a buffer and a target file to Glide's ByteBufferUtil, which does the
 * writing.
 */
package app.util;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a buffer to a file.
 */
public final class BufferFiles {
    /**
     * Private so that no instance can be made.
     */
    private BufferFiles() {
    }

    /**
     * Any IOException raised while writing reaches the caller.
     */
    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        ByteBufferUtil.toFile(buffer, file);
    }
}

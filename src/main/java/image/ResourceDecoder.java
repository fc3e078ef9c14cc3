/*
 * Decodes a source to a sized resource, which may be null; handles tells whether a source is
 * accepted.
 */
package image;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    @Nullable
    Resource decode(Object source, int width, int height, Options options) throws IOException;

    boolean handles(Object source, Options options) throws IOException;
}

/*
 * An UnrarCallback whose close and processData do nothing, so extracted bytes and close signals
 * are discarded.
 */
package com.galletia.zsread.utils;

import com.github.awxkee.unrar.UnrarCallback;

import java.nio.ByteBuffer;

public final class NoOpUnrarCallback implements UnrarCallback {
    @Override
    public final void close() {
    }

    @Override
    public final void processData(ByteBuffer buffer, int size) {
    }
}

package com.galletia.zsread.modules.browser;

import com.github.awxkee.unrar.UnrarCallback;

import java.nio.ByteBuffer;

/**
 * Noop Unrar
 */
public final class NoOpUnrarCallback implements UnrarCallback {
    /**
     * 不做任何操作
     */
    @Override
    public void close() {
        //NOOP
    }

    /**
     * 不做任何操作
     */
    @Override
    public void processData(ByteBuffer byteBuffer, int i) {
        //NOOP
    }

}

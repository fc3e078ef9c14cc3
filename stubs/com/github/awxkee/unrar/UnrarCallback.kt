// Replacement for awxkee's unrar (JNI, JitPack only): receives each block of extracted data.
package com.github.awxkee.unrar

import java.io.Closeable
import java.nio.ByteBuffer

interface UnrarCallback : Closeable {
    fun processData(byteBuffer: ByteBuffer, size: Int)
}

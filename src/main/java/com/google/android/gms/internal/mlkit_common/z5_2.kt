package com.google.android.gms.internal.mlkit_common

import cn.hutool.core.io.CharsetDetector
import java.io.ByteArrayInputStream
import java.nio.charset.Charset

/** Text of a book file in whatever encoding it was saved. */
object z5_2 {
    /** Decodes bytes by their byte-order mark, else by the first of the usual encodings that reads them cleanly. */
    @JvmStatic
    fun a(bytes: ByteArray): String {
        val size = bytes.size
        if (size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte()) {
            return String(bytes, 3, size - 3, Charsets.UTF_8)
        }
        if (size >= 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte()) {
            return String(bytes, 2, size - 2, Charsets.UTF_16LE)
        }
        if (size >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) {
            return String(bytes, 2, size - 2, Charsets.UTF_16BE)
        }
        val charset = CharsetDetector.detect(
            ByteArrayInputStream(bytes),
            Charsets.UTF_8, Charset.forName("GB18030"), Charset.forName("BIG5"),
        ) ?: Charsets.UTF_8
        return String(bytes, charset)
    }
}

// Replacement for awxkee's unrar (JNI, JitPack only): extracts a RAR archive, handing on to junrar (pure Java).
package com.github.awxkee.unrar

import com.github.junrar.Archive
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

class RarFile(private val path: String) {

    /** Extracts every entry below [destDir], creating folders as needed; [callback] sees each block written. */
    @Throws(IOException::class)
    fun extractAll(destDir: String, callback: UnrarCallback?) {
        val root = File(destDir).canonicalFile
        root.mkdirs()
        try {
            Archive(File(path)).use { archive ->
                for (header in archive.fileHeaders) {
                    val target = File(root, header.fileName.replace('\\', '/')).canonicalFile
                    if (!target.path.startsWith(root.path + File.separator)) continue
                    if (header.isDirectory) {
                        target.mkdirs()
                        continue
                    }
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { out -> archive.extractFile(header, Tee(out, callback)) }
                }
            }
        } finally {
            callback?.close()
        }
    }

    private class Tee(private val out: OutputStream, private val callback: UnrarCallback?) : OutputStream() {
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
        override fun write(b: ByteArray, off: Int, len: Int) {
            out.write(b, off, len)
            callback?.processData(ByteBuffer.wrap(b, off, len), len)
        }
    }
}

// Replacement for awxkee's unrar (JNI, JitPack only): extracts a RAR archive, handing on to junrar (pure Java, RAR 1.5-4)
// and RAR 5 to 7-Zip-JBinding (its Linux x86-64 and Arm64 native builds).
package com.github.awxkee.unrar

import com.github.junrar.Archive
import com.github.junrar.exception.UnsupportedRarV5Exception
import net.sf.sevenzipjbinding.ExtractOperationResult
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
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
                    val target = fileFor(root, header.fileName, header.isDirectory) ?: continue
                    FileOutputStream(target).use { out -> archive.extractFile(header, Tee(out, callback)) }
                }
            }
        } catch (e: UnsupportedRarV5Exception) {
            extractRar5(root, callback)
        } finally {
            callback?.close()
        }
    }

    private fun extractRar5(root: File, callback: UnrarCallback?) {
        // Each platform jar lists only its own platform and the first on the class path would win, so this one is named.
        SevenZip.initSevenZipFromPlatformJAR(if (System.getProperty("os.arch") == "aarch64") "Linux-arm64" else "Linux-amd64")
        RandomAccessFile(path, "r").use { file ->
            SevenZip.openInArchive(null, RandomAccessFileInStream(file)).use { archive ->
                for (item in archive.simpleInterface.archiveItems) {
                    val target = fileFor(root, item.path, item.isFolder) ?: continue
                    val result = FileOutputStream(target).use { out -> Tee(out, callback).let { tee -> item.extractSlow { tee.write(it); it.size } } }
                    if (result != ExtractOperationResult.OK) throw IOException("${item.path}: $result")
                }
            }
        }
    }

    /** Where entry [name] goes below [root], its folders made; null for a folder (made here) or a name outside [root]. */
    private fun fileFor(root: File, name: String, isFolder: Boolean): File? {
        val target = File(root, name.replace('\\', '/')).canonicalFile
        if (!target.path.startsWith(root.path + File.separator)) return null
        if (isFolder) {
            target.mkdirs()
            return null
        }
        target.parentFile?.mkdirs()
        return target
    }

    private class Tee(private val out: OutputStream, private val callback: UnrarCallback?) : OutputStream() {
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
        override fun write(b: ByteArray, off: Int, len: Int) {
            out.write(b, off, len)
            callback?.processData(ByteBuffer.wrap(b, off, len), len)
        }
    }
}

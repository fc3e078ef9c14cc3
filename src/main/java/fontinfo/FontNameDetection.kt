package fontinfo

import font.table.FontTableType
import font.table.TableRecord
import java.io.File
import java.io.RandomAccessFile

/**
 * Reads the names a TrueType / OpenType font gives itself, from its naming table.
 */
object FontNameDetection {

    /** The font's full and family names, in table order, and the file's name as a fallback. */
    class Detection(val candidates: List<String>, val fallbackName: String)

    /** Name ids read: 4 is the full name, 1 the family name. */
    private val NAME_IDS = intArrayOf(4, 1)

    fun detect(file: File): Detection {
        val names = ArrayList<String>()
        RandomAccessFile(file, "r").use { raf ->
            // A collection (.ttc) starts with "ttcf"; its first font's directory is used.
            val tag = ByteArray(4).also { raf.readFully(it) }
            if (String(tag, Charsets.ISO_8859_1) == "ttcf") {
                raf.seek(12)
                raf.seek(raf.readInt().toLong())
            } else {
                raf.seek(0)
            }
            raf.skipBytes(4)
            val tableCount = raf.readUnsignedShort()
            raf.skipBytes(6)
            var nameTable: TableRecord? = null
            repeat(tableCount) {
                val record = TableRecord()
                raf.readFully(record.tag)
                raf.skipBytes(4)
                record.offset = raf.readInt().toLong() and 0xffffffffL
                raf.skipBytes(4)
                if (String(record.tag, Charsets.ISO_8859_1) == FontTableType.NAME.value) nameTable = record
            }
            val table = nameTable ?: return Detection(names, file.nameWithoutExtension)
            raf.seek(table.offset)
            raf.skipBytes(2)
            val count = raf.readUnsignedShort()
            val storage = table.offset + raf.readUnsignedShort()
            val records = (0 until count).map {
                IntArray(6) { raf.readUnsignedShort() }
            }
            for (nameId in NAME_IDS) {
                for (r in records) {
                    // platform, encoding, language, name id, length, offset
                    if (r[3] != nameId) continue
                    val bytes = ByteArray(r[4])
                    raf.seek(storage + r[5])
                    raf.readFully(bytes)
                    val text = if (r[0] == 1) String(bytes, Charsets.ISO_8859_1) else String(bytes, Charsets.UTF_16BE)
                    val name = text.trim()
                    if (name.isNotEmpty() && name !in names) names.add(name)
                }
            }
        }
        return Detection(names, names.firstOrNull() ?: file.nameWithoutExtension)
    }
}

package sort

import com.galletia.zsread.data.file.MediaModel

/**
 * Orders files by size (kind 0), time (kind 1) or type (kind 2), newest or largest first until
 * turned round.
 */
class SortOption(val kind: Int) : SortMode("sort_$kind") {

    var label: String = ""

    override fun title(): String = label

    override fun hasDirection(): Boolean = true

    override fun compareFiles(a: MediaModel, b: MediaModel): Int = when (kind) {
        0 -> a.size.compareTo(b.size)
        1 -> a.time.compareTo(b.time)
        else -> a.type.compareTo(b.type, ignoreCase = true).takeIf { it != 0 } ?: a.name.compareTo(b.name)
    }
}

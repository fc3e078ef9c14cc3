/*
 * Default import-list order: a case-insensitive name comparison, never reversed because
 * hasDirection stays false.
 */
package sort

import com.galletia.zsread.data.file.MediaModel

/**
 * Orders files by name.
 */
class DefaultSortOption : SortMode("sort_default") {

    override fun title(): String = "默认排序"

    override fun compareFiles(a: MediaModel, b: MediaModel): Int = a.name.compareTo(b.name, ignoreCase = true)
}

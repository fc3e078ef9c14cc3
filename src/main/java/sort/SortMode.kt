package sort

import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.modules.imports.helper.ImportLazyHolder

/**
 * One order of the import screen's file list, saved under [sortName]. Folders always come first.
 */
abstract class SortMode(val mode: String) : Comparator<MediaModel> {

    val sortName: String get() = mode

    abstract fun title(): String

    /** Whether tapping the chosen order again turns it round. */
    open fun hasDirection(): Boolean = false

    /** Whether the user keeps this order's own direction; tapping it again flips this. */
    fun isDefaultMode(): Boolean =
        ImportLazyHolder.pageLazy.value.getBoolean("${SPUser.userId}_${mode}_v1", true)

    fun isDescending(): Boolean = hasDirection() && isDefaultMode()

    /** Compares two files of the same kind (folder or file) in ascending order. */
    abstract fun compareFiles(a: MediaModel, b: MediaModel): Int

    override fun compare(a: MediaModel, b: MediaModel): Int {
        if (a.isDir != b.isDir) return if (a.isDir) -1 else 1
        val result = compareFiles(a, b)
        return if (isDescending()) -result else result
    }
}

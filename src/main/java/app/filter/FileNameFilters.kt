package app.filter

import com.blankj.utilcode.util.SPUtils
import com.galletia.zsread.utils.ValueProvider

/**
 * The name sets of the two file filters (FileNameFilter mode 0 for books, mode 1 for fonts) and
 * the preferences that remember the last format chosen.
 */
@Suppress("UNCHECKED_CAST")
object FileNameFilters {

    /** Book mode, read through a(): every extension the import screen lists, archives included. */
    val DEFAULT_ALLOW_EXTENSIONS: Set<String> by lazy { ValueProvider(21).invoke() as Set<String> }

    /** Book mode, read through c(): names starting with these are skipped. */
    val DEFAULT_BLOCK_PREFIXES: Set<String> = setOf(".")

    /** Book mode, read through b(): the listed extensions in order. */
    val DEFAULT_BLOCK_FRAGMENTS: List<String> by lazy { DEFAULT_ALLOW_EXTENSIONS.toList() }

    /** Font mode, read through c(): the extensions d() accepts. */
    fun defaultAllowFlags(): Set<String> = ValueProvider(25).invoke() as Set<String>

    /** Font mode, read through a(): every extension the import screen lists. */
    fun defaultBlockPrefixes(): Set<String> = ValueProvider(25).invoke() as Set<String>

    /** Font mode, read through b(): the listed extensions in order. */
    fun defaultBlockExtensions(): List<String> = defaultBlockPrefixes().toList()

    /** The preferences keeping the last format chosen for each filter. */
    fun initialize(): SPUtils = ValueProvider(24).invoke() as SPUtils

    /** The format choices of the book filter. */
    fun bookModes(): List<file.model.FileImportsMode> = ValueProvider(23).invoke() as List<file.model.FileImportsMode>

    /** The format choices of the font filter. */
    fun fontModes(): List<file.model.FileImportsMode> = ValueProvider(26).invoke() as List<file.model.FileImportsMode>
}

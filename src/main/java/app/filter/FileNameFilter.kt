/*
 * Decides which file names an import filter accepts, in two modes. Mode 1 fills its sets from the
 * FileNameFilters factory functions; any other mode uses the FileNameFilters constants. The lists
 * are built lazily, only when first asked for. Methods a and c return the same two sets with their
 * roles swapped between mode 0 and the rest, and b returns the extra list. Method d accepts a file
 * in mode 0 when FileUtils2 recognises it as a plain document or Kindle file. In other modes it
 * accepts a file when its name ends with any entry of c().
 */
package app.filter


import com.google.android.gms.internal.mlkit_language_id_common.E2_2
import app.theme.FileUtils2
import java.util.LinkedHashSet
import java.util.Locale

/**
 * 文件名过滤器
 * @param mode 模式
 */
class FileNameFilter(private val mode: Int) : E2_2() {

    /**
     * The two set fields hold different sources per mode: in mode 1 `allowedNames` holds
     * defaultAllowFlags and `blockedNames` holds defaultBlockPrefixes.
     */
    private val allowedNames: Lazy<LinkedHashSet<String>>
    private val blockedNames: Lazy<LinkedHashSet<String>>
    private val extraNames: Lazy<List<String>>

    /**
     * Mode 1 picks the function-built lists here, while a, c and d branch on mode 0; a mode such
     * as 2 therefore gets the constant lists with the non-zero roles.
     */
    init {
        when (mode) {
            1 -> {
                allowedNames = lazy {
                    FileNameFilters.defaultAllowFlags().toCollection(LinkedHashSet())
                }
                blockedNames = lazy {
                    FileNameFilters.defaultBlockPrefixes().toCollection(LinkedHashSet())
                }
                extraNames = lazy {
                    FileNameFilters.defaultBlockExtensions()
                }
            }

            else -> {
                allowedNames = lazy {
                    FileNameFilters.DEFAULT_ALLOW_EXTENSIONS.toCollection(LinkedHashSet())
                }
                blockedNames = lazy {
                    FileNameFilters.DEFAULT_BLOCK_PREFIXES.toCollection(LinkedHashSet())
                }
                extraNames = lazy {
                    FileNameFilters.DEFAULT_BLOCK_FRAGMENTS
                }
            }
        }
    }

    /**
     * Mode 0 returns `allowedNames`; every other mode returns `blockedNames`.
     */
    override fun a(): LinkedHashSet<String> {
        return when (mode) {
            0 -> allowedNames.value
            else -> blockedNames.value
        }
    }

    override fun b(): List<String> {
        return extraNames.value
    }

    /**
     * The mirror of a(): mode 0 returns `blockedNames`, and any other mode returns the
     * `allowedNames` set that d() matches against.
     */
    override fun c(): LinkedHashSet<String> {
        return when (mode) {
            0 -> blockedNames.value
            else -> allowedNames.value
        }
    }

    override fun d(fileName: String): Boolean {
        when (mode) {
            0 -> {
                return FileUtils2.isPlainDocument(fileName) || FileUtils2.isKindleFile(fileName)
            }

            else -> {
                // Only the name is lowercased, and endsWith is case-sensitive, so entries must be
                // lowercase to match. For example, "Book.EPUB" becomes "book.epub" and would match
                // an entry ".epub".
                val normalized = fileName.lowercase(Locale.ROOT)
                return c().any {
                    normalized.endsWith(it, false)
                }
            }
        }
    }
}

/*
 * Classifies book file names by case-insensitive suffix, to decide whether a file can be opened,
 * which icon it shows and which format it belongs to. Most checks test the name's suffix directly.
 * The per-format helpers go through hasExtension, which can also consult a second name when the
 * first has no plain document suffix. getExtension instead searches anywhere in the name and
 * returns the suffix it found.
 */
package app.theme

import app.res.DrawableRes
import java.util.Locale

object FileUtils2 {

/**
 * Accepts the same suffixes as isConvertibleFile. Passing null to isWordFile means only the suffix
 * of name counts.
 */
fun isReadableFile(name: String): Boolean {
    return name.endsWith(".azw", true) || name.endsWith(".azw2", true) || name.endsWith(".azw3", true) || name.endsWith(".azw4", true) || name.endsWith(".mobi", true) || isWordFile(
        name,
        null
    ) || name.endsWith(".epub", true) || name.endsWith(".txt", true) || name.endsWith(".pdf", true) || name.endsWith(".umd", true) || name.endsWith(".zip", true) || name.endsWith(".rar", true)
}

/**
 * Codes without a matching ActionId entry get a fixed fallback label.
 */
fun getTypeName(type: Int): String = ActionId.entries.find { it.type == type }?.let { it.title } ?: "账"

/**
 * endsWith keeps the branches mutually exclusive, so .azw3 never falls into the .azw branch. Word
 * files are checked last, and anything else gets the unknown icon.
 */
fun getFileIconRes(fileName: String): Int = when {
    fileName.endsWith(".epub", true) -> DrawableRes.ic_file_epub
    fileName.endsWith(".mobi", true) -> DrawableRes.ic_file_mobi
    fileName.endsWith(".pdf", true) -> DrawableRes.ic_file_pdf
    fileName.endsWith(".txt", true) -> DrawableRes.ic_file_txt
    fileName.endsWith(".azw", true) -> DrawableRes.ic_file_azw
    fileName.endsWith(".azw2", true) -> DrawableRes.ic_file_azw
    fileName.endsWith(".azw4", true) -> DrawableRes.ic_file_azw
    fileName.endsWith(".azw3", true) -> DrawableRes.ic_file_azw3
    fileName.endsWith(".7z", true) -> DrawableRes.ic_file_mode_7z
    fileName.endsWith(".zip", true) -> DrawableRes.ic_file_mode_zip
    fileName.endsWith(".rar", true) -> DrawableRes.ic_file_mode_rar
    isWordFile(fileName, null) -> DrawableRes.ic_file_docx
    else -> DrawableRes.ic_file_unkown
}

fun isWordFile(
    fileName: String,
    altName: String?
): Boolean = hasExtension(fileName, altName, ".docx") || hasExtension(
    fileName,
    altName,
    ".docm"
) || hasExtension(fileName, altName, ".dotx")

fun isConvertibleFile(fileName: String): Boolean = isPlainDocument(fileName) || isKindleFile(fileName) || fileName.endsWith(".zip", true) || fileName.endsWith(".rar", true)

fun isEpubFile(fileName: String, altName: String?): Boolean = hasExtension(fileName, altName, ".epub")

fun isPlainDocument(fileName: String): Boolean = fileName.endsWith(".epub", true) ||
        fileName.endsWith(".txt", true) ||
        fileName.endsWith(".pdf", true) || fileName.endsWith(".umd", true)

fun isKindleFile(fileName: String): Boolean = fileName.endsWith(".azw", true) ||
        fileName.endsWith(".azw2", true) || fileName.endsWith(".azw3", true) || fileName.endsWith(".azw4", true) ||
        fileName.endsWith(".mobi", true) || isWordFile(fileName, null)

fun isTxtFile(fileName: String, altName: String?): Boolean = hasExtension(fileName, altName, ".txt")

/**
 * Checks [name] for [extension]; names that are not one of the plain document types
 * may also match through the extension taken from [fileName].
 */
fun hasExtension(
    name: String,
    fileName: String?,
    extension: String
): Boolean {
    if (name.endsWith(extension, true)) {
        return true
    }
    // A name that ends in a plain document suffix other than extension is taken as final, and
    // fileName is never consulted. For example, name "a.pdf" checked for .txt returns false.
    if (name.endsWith(".epub", true) || name.endsWith(".txt", true) || name.endsWith(".pdf", true) || name.endsWith(".umd", true)
    ) {
        return false
    }
    // Example: name "book" with fileName " Story.TXT " is trimmed, "TXT" after the last dot is
    // lowercased, and ".txt" matches. A null fileName becomes empty and gives false. A fileName
    // with no dot is used whole, so "txt" alone also matches .txt.
    val fileExtension =
        (fileName ?: "").trim().substringAfterLast('.').lowercase(Locale.ROOT)
    return (fileExtension.length > 0 && extension.equals(
        ".$fileExtension",
        true
    ))
}

fun getExtension(name: String?): String {
    if ((name == null) || (name.length == 0)) {
        return ""
    } else {
        val lowercaseName = name.lowercase(Locale.ROOT)
        // contains matches anywhere and the first hit wins, so "a.epub.txt" gives .epub. The
        // numbered .azw variants come before .azw because ".azw" is contained in ".azw3". Names
        // with none of these suffixes give an empty string.
        return when {
            lowercaseName.contains(".epub", false) -> ".epub"
            lowercaseName.contains(".mobi", false) -> ".mobi"
            lowercaseName.contains(".docx", false) -> ".docx"
            lowercaseName.contains(".azw2", false) -> ".azw2"
            lowercaseName.contains(".azw3", false) -> ".azw3"
            lowercaseName.contains(".azw4", false) -> ".azw4"
            lowercaseName.contains(".azw", false) -> ".azw"
            lowercaseName.contains(".pdf", false) -> ".pdf"
            lowercaseName.contains(".txt", false) -> ".txt"
            lowercaseName.contains(".umd", false) -> ".umd"
            else -> ""
        }
    }
}
}

package app.theme

import app.res.DrawableRes
import java.util.Locale

fun isReadableFile(name: String): Boolean {
    return C6.z_2.h(name, ".azw", true) || C6.z_2.h(
        name,
        ".azw2",
        true
    ) || C6.z_2.h(name, ".azw3", true) || C6.z_2.h(
        name,
        ".azw4",
        true
    ) || C6.z_2.h(name, ".mobi", true) || isWordFile(
        name,
        null
    ) || C6.z_2.h(name, ".epub", true) || C6.z_2.h(
        name,
        ".txt",
        true
    ) || C6.z_2.h(name, ".pdf", true) || C6.z_2.h(
        name,
        ".umd",
        true
    ) || C6.z_2.h(name, ".zip", true) || C6.z_2.h(
        name,
        ".rar",
        true
    )
}

/**
 * Codes without a matching ErrorResult entry get a fixed fallback label.
 */
fun getTypeName(type: Int): String = ErrorResult.entries.find { it.code == type }?.let { it.label } ?: "账"

/**
 * First matching branch wins: .azw2 and .azw4 share the azw icon, .azw3 has its own, and Word
 * files are tested last.
 */
fun getFileIconRes(fileName: String): Int = when {
    C6.z_2.h(fileName, ".epub", true) -> DrawableRes.ic_file_epub
    C6.z_2.h(fileName, ".mobi", true) -> DrawableRes.ic_file_mobi
    C6.z_2.h(fileName, ".pdf", true) -> DrawableRes.ic_file_pdf
    C6.z_2.h(fileName, ".txt", true) -> DrawableRes.ic_file_txt
    C6.z_2.h(fileName, ".azw", true) -> DrawableRes.ic_file_azw
    C6.z_2.h(fileName, ".azw2", true) -> DrawableRes.ic_file_azw
    C6.z_2.h(fileName, ".azw4", true) -> DrawableRes.ic_file_azw
    C6.z_2.h(fileName, ".azw3", true) -> DrawableRes.ic_file_azw3
    C6.z_2.h(fileName, ".7z", true) -> DrawableRes.ic_file_mode_7z
    C6.z_2.h(fileName, ".zip", true) -> DrawableRes.ic_file_mode_zip
    C6.z_2.h(fileName, ".rar", true) -> DrawableRes.ic_file_mode_rar
    isWordFile(fileName, null) -> DrawableRes.ic_file_docx
    else -> DrawableRes.ic_file_unkown
}

/**
 * altName is passed to hasExtension as its fileName fallback.
 */
fun isWordFile(
    fileName: String,
    altName: String?
): Boolean = hasExtension(fileName, altName, ".docx") || hasExtension(
    fileName,
    altName,
    ".docm"
) || hasExtension(fileName, altName, ".dotx")

/**
 * isKindleFile also accepts Word files, so they count as convertible too.
 */
fun isConvertibleFile(fileName: String): Boolean = isPlainDocument(fileName) || isKindleFile(fileName) || C6.z_2.h(
    fileName,
    ".zip",
    true
) || C6.z_2.h(fileName, ".rar", true)

fun isEpubFile(fileName: String, altName: String?): Boolean = hasExtension(fileName, altName, ".epub")

fun isPlainDocument(fileName: String): Boolean = C6.z_2.h(fileName, ".epub", true) ||
        C6.z_2.h(fileName, ".txt", true) ||
        C6.z_2.h(
            fileName,
            ".pdf",
            true
        ) || C6.z_2.h(fileName, ".umd", true)

fun isKindleFile(fileName: String): Boolean = C6.z_2.h(fileName, ".azw", true) ||
        C6.z_2.h(
            fileName,
            ".azw2",
            true
        ) || C6.z_2.h(fileName, ".azw3", true) || C6.z_2.h(fileName, ".azw4", true) ||
        C6.z_2.h(
            fileName,
            ".mobi",
            true
        ) || isWordFile(fileName, null)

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
    if (C6.z_2.h(name, extension, true)) {
        return true
    }
    // A name that passes one of the four document-type checks never falls back to fileName.
    if (C6.z_2.h(name, ".epub", true) || C6.z_2.h(
            name,
            ".txt",
            true
        ) || C6.z_2.h(name, ".pdf", true) || C6.z_2.h(name, ".umd", true)
    ) {
        return false
    }
    // A null fileName is treated as an empty string. Locale.ROOT keeps lowercasing independent of
    // the device locale.
    val fileExtension =
        C6.r_2.h0(
            C6.r_2.e0(fileName ?: "").toString(),
            '.'
        ).lowercase(Locale.ROOT)
    // An empty result never matches; a non-empty one is compared as ".$fileExtension", ignoring
    // case.
    return (fileExtension.length > 0 && extension.equals(
        ".$fileExtension",
        true
    ))
}

fun getExtension(name: String?): String {
    // Null and empty names both return "".
    if ((name == null) || (name.length == 0)) {
        return ""
    } else {
        val lowercaseName = name.lowercase(Locale.ROOT)
        return when {
            C6.r_2.t(lowercaseName, ".epub", false) -> ".epub"
            C6.r_2.t(lowercaseName, ".mobi", false) -> ".mobi"
            C6.r_2.t(lowercaseName, ".docx", false) -> ".docx"
            C6.r_2.t(lowercaseName, ".azw2", false) -> ".azw2"
            C6.r_2.t(lowercaseName, ".azw3", false) -> ".azw3"
            C6.r_2.t(lowercaseName, ".azw4", false) -> ".azw4"
            // First match wins, so ".azw" is tested only after ".azw2" to ".azw4".
            C6.r_2.t(lowercaseName, ".azw", false) -> ".azw"
            C6.r_2.t(lowercaseName, ".pdf", false) -> ".pdf"
            C6.r_2.t(lowercaseName, ".txt", false) -> ".txt"
            C6.r_2.t(lowercaseName, ".umd", false) -> ".umd"
            else -> ""
        }
    }
}

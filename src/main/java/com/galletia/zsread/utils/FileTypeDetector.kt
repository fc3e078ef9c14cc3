/*
 * Guesses a file's extension from its first ten bytes. readFileHeaderHex turns them into a
 * 20-digit lowercase hex string, and detectFileExtension compares that string with every magic key
 * in the table and keeps the key that agrees with it the longest. The table is filled once, when
 * the object is first used.
 */
package com.galletia.zsread.utils

import java.io.FileInputStream

object FileTypeDetector {

    /**
     * 文件后缀 MAGIC 映射表
     */
    private val magicExtensionMap = LinkedHashMap<String, String>()

    /**
     * Each key is 20 hex digits, the same length as the header string built from ten bytes.
     */
    init {
        magicExtensionMap["ffd8ffe000104a464946"] = ".jpg"
        magicExtensionMap["89504e470d0a1a0a0000"] = ".png"
        magicExtensionMap["47494638396126026f01"] = ".gif"
        magicExtensionMap["49492a00227105008037"] = ".tif"
        magicExtensionMap["504b0304140000000800"] = ".zip"
        magicExtensionMap["526172211a0700cf9073"] = ".rar"
        magicExtensionMap["255044462d312e350d0a"] = ".pdf"
        magicExtensionMap["e69292e58f91e8bebee6"] = ".txt"
        magicExtensionMap["4c65735f6d69735f3233"] = ".mobi"
        magicExtensionMap["504b0304140006000800"] = ".docx"
        magicExtensionMap["d0cf11e0a1b11ae10000"] = ".wps"
        magicExtensionMap["3c21444f435459504520"] = ".html"
        magicExtensionMap["696b2e71623d696b2e71"] = ".js"
        magicExtensionMap["3c3f786d6c2076657273"] = ".xml"
    }

    /**
     * 读取文件内容的 前10位字节，并以16进制输出
     */
    fun readFileHeaderHex(filePath: String): String = try {
        // A file shorter than ten bytes leaves the rest of the array at zero, so those positions
        // still come out as 00.
        val headerBytes = ByteArray(10)
        FileInputStream(filePath).use { inputStream ->
            inputStream.read(headerBytes, 0, headerBytes.size)
        }
        buildString {
            headerBytes.forEach {
                // Masking with 0xFF maps a negative byte into 0..255, e.g. -1 gives ff rather than
                // ffffffff; a single-digit result gets a leading 0 so each byte takes exactly two
                // characters.
                val hex = Integer.toHexString(it.toInt() and 0xFF)
                if (hex.length < 2) {
                    append(0)
                }
                append(hex)
            }
        }
    } catch (e: Exception) {
        ""
    }

    /**
     * 检测文件类型
     */
    fun detectFileExtension(filePath: String): String {
        // Stays empty when no key matches, so callers get an empty string for unknown or
        // unreadable files.
        var fileType = ""
        var matchedLength = 0
        val fileSignature = readFileHeaderHex(filePath)
        // A failed read returns an empty signature, which skips matching altogether.
        if (fileSignature.isNotEmpty()) {
            for ((standardMagic, type) in magicExtensionMap) {
                // Only the first five hex digits decide whether a key is a candidate; the length
                // of the common prefix then ranks the candidates.
                if (standardMagic.startsWith(fileSignature.substring(0, 5), ignoreCase = true)
                    || fileSignature
                        .substring(0, 5)
                        .startsWith(standardMagic, ignoreCase = true)
                ) {
                    // .zip and .docx share their first bytes: the magic that agrees with the file
                    // the longest wins, and on a tie the one listed first.
                    val length = standardMagic.commonPrefixWith(fileSignature, ignoreCase = true).length
                    // Strict greater-than means a later key must agree on more digits to replace
                    // the current choice, e.g. a key matching all 20 digits beats one matching
                    // fewer.
                    if (length > matchedLength) {
                        fileType = type
                        matchedLength = length
                    }
                }
            }
        }
        return fileType
    }

}

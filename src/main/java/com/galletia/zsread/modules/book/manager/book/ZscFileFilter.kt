/*
 * FileFilter that accepts regular files only; prefix, suffix and exclusion are all exact,
 * case-sensitive string comparisons, and directories are rejected first.
 */
package com.galletia.zsread.modules.book.manager.book

import java.io.File
import java.io.FileFilter

// 只匹配以 namePrefix 开头、以 .zsc 结尾的文件，排除掉 excludeName
class ZscFileFilter(
    private val namePrefix: String,
    private val excludeName: String
) : FileFilter {
    override fun accept(file: File): Boolean {
        return file.isFile &&
                file.name.startsWith(namePrefix) &&
                file.name.endsWith(".zsc") &&
                file.name != excludeName
    }
}

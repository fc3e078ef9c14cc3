/*
 * Colors every case-insensitive occurrence of a keyword with the theme's status bar color,
 * returning the plain content when nothing matches.
 */
package com.galletia.zsread.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.ui2.ChineseConverter

object KeywordHighlighter {

    // 高亮关键词：将内容中所有 keyword 出现位置用主题色标记
    fun highlightKeyword(content: String, keyword: String): CharSequence {
        if (content.length == 0) {
            return content
        }
        val normalized = ChineseConverter.convertToCurrentEnv(content)
        // Matches are searched in the converted text but spans go on the original, so offsets line
        // up only while conversion keeps the length.
        val spannable = SpannableString(content)
        var found = false
        var pos = -1
        // 逐次查找所有 keyword 出现位置并设置前景色 Span
        do {
            // Starting at pos + 1 lets overlapping matches count: 'aa' in 'aaa' is marked at 0 and
            // 1.
            pos = normalized.indexOf(keyword, pos + 1, true)
            if (pos > -1) {
                val end = pos + keyword.length
                spannable.setSpan(
                    ForegroundColorSpan(ThemeColorManager.statusBarColor),
                    pos, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                found = true
            }
        } while (pos > -1)
        return if (found) spannable else content
    }
}

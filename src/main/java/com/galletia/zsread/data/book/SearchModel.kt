/*
 * Holds one paragraph found by a keyword search and lazily builds a display copy with each
 * case-insensitive keyword match tinted in the theme's status bar color.
 */
package com.galletia.zsread.data.book

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.ui2.ChineseConverter

data class SearchModel(
    val chapterListIndex: Int,//在 chapterList 中的 index
    val chapterNo: Int,//章节号
    val position: Int,//在内容中的位置
    val chapter: String,//所属章节
    val content: String,//段落内容
    val keyword: String,//查询关键词
) {
    /**
     * Key of the form index_position, for example 3_120, the same string SearchStackItem.jumpTag
     * builds for this hit.
     */
    val tag by lazy { "${chapterListIndex}_${position}" }

    val showContent: CharSequence by lazy {
        content.let {
            if (it.isEmpty()) {
                return@let it
            }
            val contentO = ChineseConverter.convertToCurrentEnv(it)
            SpannableString(it).apply {
                var index = -1
                var isHave = false
                // Searches the converted text, ignoring case, and restarts one character past the
                // previous hit, so overlapping matches are tinted too; the spans go onto the
                // unconverted text.
                while (contentO.indexOf(keyword, index + 1, true)
                        .also { index = it } > -1
                ) {
                    isHave = true
                    setSpan(
                        ForegroundColorSpan(ThemeColorManager.statusBarColor),
                        index,
                        index + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // With no match, the plain content is returned instead of the spannable copy.
                if (!isHave) {
                    return@let it
                }
            }
        }
    }
}

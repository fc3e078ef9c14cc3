/*
 * Opens SearchContentActivity from the given context, carrying the keyword, which may be null, and
 * logging the start with the current SearchCache size; Y6.a is set before the launch.
 */
package com.galletia.zsread.modules.book

import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.mlkit_common.Y6
import com.google.android.gms.internal.mlkit_common.n0_2
import book.notebook.SearchCache

/**
 * 书内搜索启动器：启动 SearchContentActivity，携带关键词与 focus_jump_tag。
 */
object SearchContentLauncher {

    /**
     * @param focusJumpTag 为空时不写入该 extra
     */
    @JvmStatic
    fun startSearchContent(context: Context, initialKeyword: String?, focusJumpTag: String) {
        n0_2.info(
            "start kw=${initialKeyword} focus=${focusJumpTag} cacheSize=${SearchCache.items.size}",
            "SearchStackScroll"
        )
        val intent = Intent(context, SearchContentActivity::class.java)
        intent.putExtra("keyword", initialKeyword)
        // An empty tag leaves the extra absent, so the receiver reads null for it.
        if (focusJumpTag.isNotEmpty()) {
            intent.putExtra("focus_jump_tag", focusJumpTag)
        }
        Y6.a = true
        context.startActivity(intent)
    }
}

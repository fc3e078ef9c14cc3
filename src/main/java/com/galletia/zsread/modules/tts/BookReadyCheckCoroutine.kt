/*
 * Returns false when ReadPageManager2 has no current layout and true otherwise.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.modules.book.manager.ReadPageManager2

/**
 * 检查当前书籍是否已加载（内部辅助）
 */
private suspend fun isBookReady(): Boolean{
    val decorator = ReadPageManager2.currentLayout ?: return false
    return true
}

/*
 * Reports whether the reader currently has a page layout loaded.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.modules.book.manager.ReadPageManager2

internal fun ChapterLoader.checkCurrentBook(): Boolean {
    return ReadPageManager2.currentLayout != null
}

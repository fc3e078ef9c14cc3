/*
 * Only clears ReadPageManager2's previous layout; nothing else is reset.
 */
package com.galletia.zsread.modules.book.manager

object ClearBookStateCoroutine {
    suspend fun run() {
        ReadPageManager2.prevLayout = null
    }
}

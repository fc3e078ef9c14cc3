/*
 * Asks ReadPageManager2 to cache pages for the current book at offsets 2, -2, 3 and -3; does
 * nothing without a current book.
 */
package com.galletia.zsread.modules.book.manager

class BookLoadCoroutine {

    suspend fun run(){
        cacheNearbyBooks()
    }

    private suspend fun cacheNearbyBooks(){
        ReadPositionManager.currentBook?.let {
            val offsets = intArrayOf(2,-2,3,-3)
            ReadPageManager2.cacheBookPages(it,offsets)
        }
    }

}

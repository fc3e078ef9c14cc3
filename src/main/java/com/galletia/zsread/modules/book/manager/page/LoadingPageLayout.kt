/*
 * Carries the chapter, page index, title and message for a loading page.
 */
package com.galletia.zsread.modules.book.manager.page

data class LoadingPageLayout(
    val chapterNo: Int,
    val chapterId: String,
    val pageIndex: Int,
    val title: String,
    val message: String,
)

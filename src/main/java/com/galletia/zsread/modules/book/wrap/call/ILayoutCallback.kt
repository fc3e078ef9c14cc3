/*
 * Host services for the reading layout: the current book, translation and dictionary lookups for a
 * source string, chapter stepping, and a FragmentManager.
 */
package com.galletia.zsread.modules.book.wrap.call

import androidx.fragment.app.FragmentManager
import com.galletia.zsread.database.entity.BookEntity

/**
 * @Description: 阅读版本回调-渲染层-宿主层
 */
interface ILayoutCallback {
    fun getBook(): BookEntity?

    fun onMenuVisibleChanged()

    fun requestTranslate(source: String)

    fun requestDicContent(source: String)

    fun postNextChapter()

    fun postPrevChapter()

    fun obtFragmentManager():FragmentManager?
}

/*
 * Mirrors the search keyword table into the controller. Each list the DAO flow emits replaces
 * controller.keywords and redraws the tags. With conflate, a slow redraw skips intermediate lists
 * and handles only the newest one. collect returns only when the flow completes or the calling
 * coroutine is cancelled.
 */
package com.galletia.zsread.modules.book.adapter

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.databinding.ItemBookSearchBinding
import kotlinx.coroutines.flow.conflate

/**
 * 搜索关键词 Flow 收集器
 */
class SearchKeywordCollector(
    private val controller: BookSearchAdapter,
    private val binding: ItemBookSearchBinding
) {
    suspend fun collect() {
      val  flow=  AppDatabaseHolder.getDatabase().searchKeywordDao.flowByTime() .conflate()
    return   flow.collect { list ->
        controller.keywords = list
        controller.refreshKeywords(binding)
    }
    }
}

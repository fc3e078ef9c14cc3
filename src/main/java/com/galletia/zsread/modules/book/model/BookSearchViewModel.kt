package com.galletia.zsread.modules.book.model

import com.galletia.zsread.database.entity.SearchKeywordEntity
import com.galletia.zsread.modules.base.BaseViewModel

class BookSearchViewModel : BaseViewModel() {
    /**
     * These calls only hand their work to execute and return nothing to the caller.
     */
    fun saveSearchKey(key: String) {
        execute(block = SaveSearchKeywordCoroutine(key))
    }

    fun clearHistory() {
        execute(block = ClearSearchKeywordsCoroutine())
    }

    fun deleteKeyword(keyword: SearchKeywordEntity) {
        execute(block = DeleteSearchKeywordCoroutine(keyword))
    }
}

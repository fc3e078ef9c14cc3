/*
 * Saves, clears and deletes search keywords. Each call wraps the matching keyword operation in
 * BaseViewModel's execute block and returns nothing to the caller.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.database.entity.SearchKeywordEntity
import com.galletia.zsread.modules.base.BaseViewModel

class BookSearchViewModel : BaseViewModel() {
    fun saveSearchKey(key: String) {
        execute { saveSearchKeyword(key) }
    }

    fun clearHistory() {
        execute { clearSearchKeywords() }
    }

    fun deleteKeyword(keyword: SearchKeywordEntity) {
        execute { deleteSearchKeyword(keyword) }
    }
}

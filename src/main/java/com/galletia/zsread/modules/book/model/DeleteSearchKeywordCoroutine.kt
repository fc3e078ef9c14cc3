/*
 * Removes the given search keyword entity from the app database through the keyword DAO.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.database.entity.SearchKeywordEntity
import app.database.schema.AppDatabaseHolder

internal suspend fun deleteSearchKeyword(keyword: SearchKeywordEntity) {
    AppDatabaseHolder.getDatabase().searchKeywordDao.delete(keyword)
}

/*
 * Deletes every stored search keyword through the app database's keyword DAO.
 */
package com.galletia.zsread.modules.book.model

import app.database.schema.AppDatabaseHolder

internal suspend fun clearSearchKeywords() {
    AppDatabaseHolder.getDatabase().searchKeywordDao.deleteAll()
}

/*
 * Loads a book entity by id on the IO dispatcher, giving back the DAO's nullable result to the
 * suspending caller.
 */
package com.galletia.zsread.modules.book.wrap

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 通过 id 查询图书实体。 */
internal suspend fun findBook(bookId: String): BookEntity? =
    withContext(Dispatchers.IO) {
        AppDatabaseHolder.getDatabase().bookDao.findById(bookId)
    }

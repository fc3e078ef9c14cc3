/*
 * Saves an edited highlight and reloads the highlights for its book through HighlightObserver2.
 * Then, on the main thread, it dismisses the loading dialog, posts the updated entity, shows a
 * success toast and closes the activity.
 */
package com.galletia.zsread.modules.book

import app.database.schema.AppDatabaseHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.reflect.jvm.jvmName

suspend fun IdeaEditActivity.updateHighlight(label: BookHighlightEntity) {
    AppDatabaseHolder.getDatabase().bookHighlightDao.update(label)
    delay(500)
    HighlightObserver2.loadHighlights(label.bookId)
    // Views and finish() must be touched on the main thread, and the steps above are not tied to
    // it.
    withContext(Dispatchers.Main) {
        hideLoadingAlert()
        LiveEventBus.get<BookHighlightEntity>(BookHighlightEntity::class.jvmName).post(label)
        ToastHelper.showToast("保存成功")
        finish()
    }
}

/*
 * Saves a book group's display flag to the database, marks the book-group data dirty and then
 * posts a book edit event.
 */
package com.galletia.zsread.modules.dialog

import com.google.android.gms.internal.mlkit_common.q7
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.event.bean.BookEditActionEvent
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.sync.Mutex
import app.database.schema.AppDatabaseHolder

internal suspend fun updateGroupDisplay(group: BookGroupEntity) {
    // Neither value is kept
    q7.b(ReadConfigProvider(4))
    Mutex()
    val id = group.id
    val display = group.display
    val dao = AppDatabaseHolder.getDatabase().bookGroupDao
    // The row is chosen by the entity's id and given the entity's display value.
    dao.updateShowById(id, display)
    DirtyMarker.markDirty("bookGroup")
    // The event is posted last, after the row update and dirty mark, under the event class's JVM
    // name as key.
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent())
}

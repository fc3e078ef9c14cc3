/*
 * Posts a DeleteLabelEvent carrying the label's id, then closes the activity; this function itself
 * deletes nothing from the database.
 */
package com.galletia.zsread.modules.book

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.event.bean.DeleteLabelEvent
import kotlin.reflect.jvm.jvmName

suspend fun BookLabelActivity.deleteLabelAction(label: BookHighlightEntity) {
    LiveEventBus.get<DeleteLabelEvent>(DeleteLabelEvent::class.jvmName).post(DeleteLabelEvent(label.id))
    finish()
}

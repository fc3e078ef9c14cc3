/*
 * Saves the result of the group name dialog: a null receiver inserts a new group, and otherwise
 * the existing group is renamed in place. Both paths record a sync change for "bookGroup", post a
 * BookEditActionEvent carrying the entity and only then call runSuccess with it. No duplicate
 * check is made here, because the dialog helper's saveAction does that before this runs.
 */
package com.galletia.zsread.utils

import app.database.schema.AppDatabaseHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.modules.dialog.EditContentDialog
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.sync.Mutex

suspend fun BookGroupEntity?.saveBookGroup(
    editDialog: EditContentDialog,
    runSuccess: (BookGroupEntity) -> Unit
) {
    val bookGroup = this
    if (bookGroup == null) {
        val now = OffsetClock.currentTimeMillis()
        // createTime and updateTime share one clock reading, so a new group starts with them
        // equal.
        val bgEntity = BookGroupEntity(
            id = DeviceIdUtils.generateId(),
            userId = SPUser.userId,
            name = editDialog.subtitle,
            createTime = now,
            updateTime = now
        )
        lazy(ReadConfigProvider(4))
        Mutex()
        AppDatabaseHolder.getDatabase().bookGroupDao.insert(bgEntity)
        // 记录分组数据变更
        val currentVersion = System.currentTimeMillis()
        // This version comes from System.currentTimeMillis, not OffsetClock. When no row for
        // "bookGroup" exists yet, the update touches 0 rows and a fresh row is inserted instead.
        val updatedRows = AppDatabaseHolder.getDatabase().syncDirtyDao
            .deprecatedIncreaseVersion("bookGroup", currentVersion)
        if (updatedRows == 0) {
            AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(
                SyncDirtyEntity(0L, "bookGroup", 1L, currentVersion)
            )
        }
        LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName)
            .post(BookEditActionEvent(group = bgEntity))
        runSuccess.invoke(bgEntity)
    } else {
        // 编辑分组名称
        bookGroup.name = editDialog.subtitle
        lazy(ReadConfigProvider(4))
        Mutex()
        // The passed entity's name was already overwritten, so the caller's object holds the new
        // name even if this update throws.
        AppDatabaseHolder.getDatabase().bookGroupDao.updateNameById(bookGroup.id, bookGroup.name)
        // Unlike the create path, the rename records its change through DirtyMarker rather than
        // the syncDirtyDao calls.
        DirtyMarker.markDirty("bookGroup")
        LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName)
            .post(BookEditActionEvent(group = bookGroup))
        runSuccess.invoke(bookGroup)
    }
}

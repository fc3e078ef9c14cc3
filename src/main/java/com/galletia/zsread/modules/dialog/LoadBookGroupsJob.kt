package com.galletia.zsread.modules.dialog

import androidx.core.view.isVisible
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.flow.first

class LoadBookGroupsJob(private val dialog: BookGroupDialog) {

    // Loads the book groups once and shows them, or the empty view when there are none
    suspend fun load() {
        // Reading value creates the lazy repository before the query runs.
        dialog.repository.value
        val groupFlow = AppDatabaseHolder.getDatabase().bookGroupDao.getAllFlow()
        // Only the first emission is taken, so later database changes do not refresh the list.
        val groupList = groupFlow.first()

        dialog.adapter?.setNewData(groupList)

        val bodyBinding = dialog.binding

        bodyBinding.tvEmpty.isVisible = groupList.isEmpty()
    }
}

/*
 * Watches the dirty-marker table and, once changes stay quiet for three seconds, passes the latest
 * emission to the shared sync collector.
 */
package com.galletia.zsread.sync.data

import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce

internal object DirtyObserverCoroutine {

    @OptIn(FlowPreview::class)
    suspend fun run() {
        val dao = AppDatabaseHolder.getDatabase().syncDirtyDao
        dao.observeDirty()
            .debounce(3000L)
            .collect(DataSyncFlowCollector.INSTANCE)
    }
}

/*
 * Finishes an import-state scan on the main thread. Results from a superseded scan are dropped.
 * When imported items are hidden, imported models leave the selection before the selection change
 * is announced.
 */
package com.galletia.zsread.modules.imports


internal suspend fun FileSelectFragment.hideImportedCoroutine(scanVersion: Int) {
    if (scanVersion != importStateScanVersion) return
    importStatesResolved = true
    if (queryEvent.hideImported) {
        importsAdapter?.let { adapter ->
            val hasImported = adapter.dataSource.any { it != null && adapter.isImported(it) }
            if (hasImported) {
                val selected = adapter.selectedModels
                val iterator = selected.iterator()
                while (iterator.hasNext()) {
                    if (adapter.isImported(iterator.next())) {
                        iterator.remove()
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
    requestSelectChanged()
}

/*
 * Holds the filter and sort choices for an import file query, each initialised from saved
 * preferences or the filter registry when an instance is created.
 */
package com.galletia.zsread.data.file

import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.imports.helper.ImportLazyHolder
import app.filter.FileNameFilterRegistry
import file.model.FileImportsMode
import sort.SortMode

class ImportQueryEvent {

    var keyword: String = ""

    var hideImported: Boolean = SPSaveUId.hideImportedFiles

    /**
     * Takes the first registered mode; an empty mode list would throw here.
     */
    var selectMode: FileImportsMode = FileNameFilterRegistry.modes.get()[0]

    // Restores the sort saved for the current user, falling back to the first option
    @Suppress("UNCHECKED_CAST")
    var selectSort: SortMode = (ImportLazyHolder.listLazy.value as List<SortMode>).let { modeList ->
        val savedName = ImportLazyHolder.pageLazy.value.getString("${SPUser.userId}_sort_name", "")
        // For user id 42 the lookup key is "42_sort_name".
        modeList.find { it.sortName == savedName } ?: modeList[0]
    }

}

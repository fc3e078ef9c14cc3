/*
 * Adapter that counts a media item as imported only when its importState is IMPORTED.
 */
package com.galletia.zsread.modules.imports

import bookimport.adapter.BookImportsAdapter
import com.galletia.zsread.data.file.BookImportState
import com.galletia.zsread.data.file.MediaModel

class ImportedFileFilter(val fragment: FileSelectFragment): BookImportsAdapter() {

    override fun isImported(model: MediaModel): Boolean {
        return model.importState == BookImportState.IMPORTED
    }
}

/*
 * Stores a model's import state and refreshes every adapter item that shares its path.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.data.file.BookImportState
import com.galletia.zsread.data.file.MediaModel

internal suspend fun FileSelectFragment.updateImportStateCoroutine(model: MediaModel, state: BookImportState) {
    model.importState = state
    importsAdapter?.notifyWith { it?.path == model.path }
}

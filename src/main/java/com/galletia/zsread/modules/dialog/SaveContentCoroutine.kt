/*
 * Runs saveAction, clears saving, and only on true runs onSuccess and dismisses.
 */
package com.galletia.zsread.modules.dialog

internal suspend fun EditContentDialog.saveContent(content: String) {
    val result = saveAction.invoke(content)
    // Cleared on either result, so after a false result the user can tap confirm again.
    saving = false
    if (result) {
        onSuccess?.run()
        dismissAllowingStateLoss()
    }
}

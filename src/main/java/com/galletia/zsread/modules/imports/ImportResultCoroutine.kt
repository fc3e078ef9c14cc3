/*
 * Shows the summary after an import run. It dismisses the progress dialog and opens an alert with
 * the success, failure and duplicate counts. If any books were imported, it then refreshes the
 * import cache and runs ImportCompleteCoroutine; otherwise it only clears the adapter's selection.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.ImportProgressDialog
import com.galletia.zsread.modules.imports.helper.ImportStateCache
import java.util.concurrent.atomic.AtomicInteger

internal class ImportResultCoroutine(
    private val alert: ImportProgressDialog,
    private val repeatCount: AtomicInteger,
    private val failureCount: AtomicInteger,
    private val syncFailedCount: AtomicInteger,
    private val importedBooks: MutableList<BookEntity>,
    private val fragment: FileSelectFragment,
) {
    suspend fun run() {
        alert.dismissAllowingStateLoss()
        val repeat = repeatCount.get()
        // The shown failure count adds plain failures and sync failures, so 2 failed plus 1
        // sync-failed displays 3.
        val failCount = failureCount.get() + syncFailedCount.get()
        val dialog = DialogManager.showAlert(fragment.childFragmentManager, false)
        dialog.setDialogTitle("导入结果")
        dialog.setMessage("成功：${importedBooks.size} 本\n失败：$failCount 本\n重复：$repeat 本")
        dialog.fullWidthMessage = true
        // Apply the setting right away when the dialog view already exists.
        if (dialog.viewCreated) {
            dialog.refreshViews()
        }
        dialog.setCancelButton("", null)
        dialog.setConfirmButton("知道了", null)
        // Only a run that added at least one book refreshes the cache, posts the import event and
        // reloads the content.
        if (importedBooks.isNotEmpty()) {
            ImportStateCache.refreshImportCache {
                ImportCompleteCoroutine(fragment).run()
            }
        } else {
            fragment.importsAdapter?.run {
                selectedModels.clear()
                notifyDataSetChanged()
            }
        }
    }
}

/*
 * Mirrors what the user types into the owning screen's state and refreshes that screen's controls
 * on every change, choosing the screen by kind. Only onTextChanged does anything. Each handler
 * reads the text back from the binding rather than from the callback arguments, stores it on the
 * screen, then toggles clear icons, counters or submit state. The constructor's target and binding
 * must be the types the kind expects, or the first keystroke fails with a cast error.
 */
package app.user.input

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.databinding.ActivityBookImportsBinding
import com.galletia.zsread.databinding.ActivityCloudSyncManagerBinding
import com.galletia.zsread.databinding.ActivityInputContentBinding
import com.galletia.zsread.databinding.ActivitySearchContentBinding
import com.galletia.zsread.databinding.ActivitySearchNotebookBinding
import com.galletia.zsread.databinding.ActivityUrlImportBinding
import com.galletia.zsread.databinding.ActivityWebsiteBinding
import com.galletia.zsread.databinding.DialogContentEditBinding
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.SearchNotebookActivity
import com.galletia.zsread.modules.book.fragment.ContentEditDialog
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity
import com.galletia.zsread.modules.imports.FileSelectActivity
import com.galletia.zsread.modules.imports.searchKeyword
import com.galletia.zsread.modules.imports.UrlImportActivity
import com.galletia.zsread.modules.user.InputContentActivity
import com.galletia.zsread.modules.website.WebsiteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared text watcher; [kind] selects which screen's input field it serves.
 * For kind 5 the binding is passed as [target] and the activity as [binding].
 */
class TextChangeWatcher(
    val target: Any,
    val binding: Any,
    val kind: Int
) : TextWatcher {

    override fun afterTextChanged(p0: Editable?) = Unit

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Any kind above 6, or a negative kind, is treated as the website screen.
        when (kind) {
            0 -> onTextChangedInputContent(target as InputContentActivity)
            1 -> onTextChangedSearchContent(target as SearchContentActivity)
            2 -> onTextChangedSearchNotebook(target as SearchNotebookActivity)
            3 -> onTextChangedContentEdit(target as ContentEditDialog)
            4 -> onTextChangedCloudSync(target as CloudSyncManagerActivity)
            // Roles are swapped for this kind: binding holds the activity and target holds the
            // view binding, as the class note says.
            5 -> onTextChangedBookImports(binding as FileSelectActivity)
            6 -> onTextChangedUrlImport(target as UrlImportActivity)
            else -> onTextChangedWebsite(target as WebsiteActivity)
        }
    }

    private fun onTextChangedInputContent(activity: InputContentActivity) {
        val view = binding as ActivityInputContentBinding
        activity.inputContent = view.etContent.text.toString()
        // Shows the typed length against the limit; for example, 12 characters with showCount 200
        // gives "12/200".
        view.tvCount.text = "${activity.inputContent.length}/${activity.showCount}"
    }

    private fun onTextChangedSearchContent(activity: SearchContentActivity) {
        val view = binding as ActivitySearchContentBinding
        activity.keyword = view.etSearchEdit.text.toString()
        // INVISIBLE keeps the space of the clear icon and the divider, so the field's layout does
        // not shift while typing.
        view.ivClearText.visibility = if (activity.keyword.isEmpty()) View.INVISIBLE else View.VISIBLE
        view.viewLine.visibility = if (activity.keyword.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun onTextChangedSearchNotebook(activity: SearchNotebookActivity) {
        val view = binding as ActivitySearchNotebookBinding
        activity.keyword = view.etSearchEdit.text.toString()
        view.ivClearText.visibility = if (activity.keyword.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onTextChangedContentEdit(dialog: ContentEditDialog) {
        val view = binding as DialogContentEditBinding
        dialog.text = view.etContentEdit.text.toString()
        // Empty text disables the submit button and dims it to half opacity, so blank content
        // cannot be submitted from it.
        view.btnSubmit.isEnabled = dialog.text.isNotEmpty()
        view.btnSubmit.alpha = if (view.btnSubmit.isEnabled) 1f else 0.5f
    }

    private fun onTextChangedCloudSync(activity: CloudSyncManagerActivity) {
        val view = binding as ActivityCloudSyncManagerBinding
        activity.searchKey = view.etCloudContent.text?.toString().orEmpty()
        view.icClearText.visibility = if (activity.searchKey.isEmpty()) View.INVISIBLE else View.VISIBLE
        // Clearing the search box reloads the unfiltered content; a non-empty key triggers no load
        // here.
        if (activity.searchKey.isEmpty()) {
            activity.loadContentData()
        }
    }

    private fun onTextChangedBookImports(activity: FileSelectActivity) {
        val view = target as ActivityBookImportsBinding
        view.ivContentClear.visibility = if (view.etContent.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The previous search is cancelled before a new one starts, so rapid typing leaves only
        // the latest keyword's search active; coroutine cancellation is cooperative, so a running
        // search stops only where it checks for cancellation.
        activity.refreshJob?.cancel()
        // The search runs on the IO dispatcher inside the activity's lifecycle scope, so it is
        // also cancelled when that scope ends.
        activity.refreshJob = activity.lifecycleScope.launch(Dispatchers.IO) { activity.searchKeyword(view) }
    }

    private fun onTextChangedUrlImport(activity: UrlImportActivity) {
        // Only records the URL; this screen gets no view updates.
        activity.downloadUrl = (binding as ActivityUrlImportBinding).etUrlContent.text.toString()
    }

    private fun onTextChangedWebsite(activity: WebsiteActivity) {
        val view = binding as ActivityWebsiteBinding
        activity.searchKey = view.etSearch.text?.toString().orEmpty()
        // GONE removes the clear icon from the layout while the key is empty.
        view.icClearText.visibility = if (activity.searchKey.isNotEmpty()) View.VISIBLE else View.GONE
    }
}

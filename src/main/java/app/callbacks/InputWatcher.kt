/*
 * Serves as the text watcher for several screens, and the options code decides which delegate type
 * is cast and updated. Only onTextChanged does any work. It shows or hides a clear or refresh icon
 * depending on whether the text is empty, and for codes 1, 3 and 4 it also copies the field's text
 * into the delegate. The before and after callbacks do nothing for any code.
 */
package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.galletia.zsread.databinding.ActivityBindPhoneBinding
import com.galletia.zsread.databinding.ActivityBrowserBinding
import com.galletia.zsread.databinding.ActivityLoginCodeBinding
import com.galletia.zsread.modules.book.BookSearchActivity
import com.galletia.zsread.modules.dialog.EditContentDialog
import com.galletia.zsread.modules.dialog.EditQuietDialog

class InputWatcher(
    val delegate: Any,
    val options: Int,
) : TextWatcher {

    private fun onEditStart(s: Editable){}

    private fun onEditEnd(s: Editable){}

    private fun onEditChange(s: Editable){}

    private fun onEditFinish(s: Editable){}

    private fun onEditPause(s: Editable){}

    private fun onEditResume(s: Editable){}

    private fun onTextReplaced(start: Int, before: Int, count: Int, s: CharSequence?){}

    private fun onTextInserted(start: Int, before: Int, count: Int, s: CharSequence?){}

    private fun onTextRemoved(start: Int, before: Int, count: Int, s: CharSequence?){}

    private fun onTextMoved(start: Int, before: Int, count: Int, s: CharSequence?){}

    private fun onTextSelected(start: Int, before: Int, count: Int, s: CharSequence?){}

    private fun onTextCleared(start: Int, before: Int, count: Int, s: CharSequence?){}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (options) {
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (options) {
            0 -> {
                delegate as ActivityLoginCodeBinding
                // INVISIBLE hides the icon but keeps its space, so the layout does not shift when
                // text appears.
                delegate.ivContentClear.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
            1 -> {
                delegate as BookSearchActivity
                // Code 1 reads the field itself rather than s, and it reloads content on any
                // change that leaves the key empty, such as deleting the last character of "a".
                delegate.searchKey = delegate.titleContent.etContent.text.toString()
                delegate.titleContent.ivClear.visibility = if (delegate.searchKey.isEmpty()) View.INVISIBLE else View.VISIBLE
                if (delegate.searchKey.isEmpty()) {
                    delegate.loadContentData()
                }
            }
            2 -> {
                delegate as ActivityBrowserBinding
                // Unlike the other codes, this uses GONE, so the icon's space collapses while the
                // text is empty.
                delegate.ivRefresh.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            3 -> {
                delegate as EditContentDialog
                // Codes 3 and 4 store the text on the dialog before toggling the clear icon, so
                // the dialog always holds the latest text.
                delegate.subtitle = delegate.binding.etName.text.toString()
                delegate.binding.ivClear.visibility = if (delegate.subtitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
            4 -> {
                delegate as EditQuietDialog
                delegate.name = delegate.binding.etName.text.toString()
                delegate.binding.ivClear.visibility = if (delegate.name.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
            else -> {
                // Any code outside 0–4, such as 5 or -1, lands here and expects a bind-phone
                // binding.
                delegate as ActivityBindPhoneBinding
                delegate.ivContentClear.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (options) {
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }

}

package app.ui2

import android.os.Bundle
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.host.AnimatorHost
import app.host.PasswordField
import app.host.SearchField
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.modules.base.holder.vh.EmptyVH
import com.galletia.zsread.modules.base.holder.vh.ErrorVH
import com.galletia.zsread.modules.base.holder.vh.TopNetVH
import com.galletia.zsread.modules.book.BookLabelActivity
import com.galletia.zsread.modules.book.IdeaEditActivity
import com.galletia.zsread.modules.cloud.CloudSyncActivity
import com.galletia.zsread.modules.develop.SyncTestActivity
import com.galletia.zsread.modules.imports.UrlImportActivity
import com.galletia.zsread.modules.setting.LogInfoActivity
import com.galletia.zsread.modules.website.WebImageActivity
import com.galletia.zsread.modules.wifi.WifiTransferActivity
import com.galletia.zsread.utils.MonotonicClock
import functions.OneArgFunction
import widget.ClickableItem
import widget.ItemListenerImpl

/**
 * flag picks the action, and ptr must have the type that action casts to, or the click throws
 * ClassCastException. Flags above 15 fall through to the list-item branch.
 */
class ClickHandler(@JvmField val ptr: Any?, @JvmField val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.flag) {
            0 -> {
                val action = this.ptr as OneArgFunction
                val now = MonotonicClock.now()
                // ignores clicks within 200 ms of the previous accepted one
                if (Math.abs(now - k4_2.a) > 200L) {
                    k4_2.a = now
                    // Throws when the click has no view.
                    action.invoke(v!!)
                }
                return
            }

            1 -> {
                val searchField = this.ptr as SearchField
                val input = searchField.input
                if (input != null) {
                    val text: Editable? = input.getText()
                    if (text != null) {
                        text.clear()
                    }
                    // The refresh is skipped when there is no input field.
                    searchField.refresh()
                }
                return
            }

            2 -> {
                (this.ptr as AnimatorHost).stop()
                return
            }

            3 -> {
                val passwordField = this.ptr as PasswordField
                val input2 = passwordField.input
                if (input2 != null) {
                    // The cursor position is saved before the swap and restored after it. A
                    // negative value means no selection and is left alone.
                    val selectionEnd = input2.selectionEnd
                    val input3 = passwordField.input
                    // A masked field becomes visible; anything else, including a field with no
                    // transformation method, becomes masked.
                    if (input3 == null || input3.transformationMethod !is PasswordTransformationMethod) {
                        input2.transformationMethod = PasswordTransformationMethod.getInstance()
                    } else {
                        input2.transformationMethod = null
                    }
                    if (selectionEnd >= 0) {
                        input2.setSelection(selectionEnd)
                    }
                    passwordField.refresh()
                }
                return
            }

            4 -> {
                val emptyVH = this.ptr as EmptyVH
                // Retry is reported only when canRetry is set, whereas the error holder in flag 5
                // always reports.
                if (emptyVH.canRetry) {
                    val callback = emptyVH.callback
                    if (callback != null) {
                        callback.onClickRoot(emptyVH.statusCode)
                    }
                }
                return
            }

            5 -> {
                val errorVH = this.ptr as ErrorVH
                val callback2 = errorVH.callback
                if (callback2 != null) {
                    callback2.onClickRoot(errorVH.statusCode)
                }
                return
            }

            6 -> {
                val topNetVH = this.ptr as TopNetVH
                // The holder callback always receives a new, empty Bundle.
                val bundle = Bundle()
                val callback3 = topNetVH.callback
                if (callback3 != null) {
                    callback3.onHolder(topNetVH.statusCode, bundle)
                }
                return
            }

            8 -> {
                BookLabelActivity.onMoreClick(this.ptr as BookLabelActivity?, v)
                return
            }

            9 -> {
                IdeaEditActivity.onViewClick(this.ptr as IdeaEditActivity?, v)
                return
            }

            10 -> {
                CloudSyncActivity.onHelpClick(this.ptr as CloudSyncActivity?, v)
                return
            }

            11 -> {
                SyncTestActivity.onAddClicked(this.ptr as SyncTestActivity?, v)
                return
            }

            12 -> {
                UrlImportActivity.openDownloadManager(this.ptr as UrlImportActivity?, v)
                return
            }

            13 -> {
                LogInfoActivity.onShareClick(this.ptr as LogInfoActivity?, v)
                return
            }

            14 -> {
                (this.ptr as WebImageActivity).finish()
                return
            }

            15 -> {
                WifiTransferActivity.onCopyClicked(this.ptr as WifiTransferActivity?, v)
                return
            }

            else -> {
                val listener = (this.ptr as ClickableItem).listener
                if (listener != null) {
                    (listener as ItemListenerImpl).target.javaClass
                }
                return
            }
        }
    }
}

/*
 * Runs one of five UI or timing actions on a target picked at construction, with the callback
 * argument used only by kinds 5 and 23. Kind 5 records a value with a timestamp, kinds 7 and the
 * fallback branch dismiss dialogs, 22 fires an adapter hook, and 23 opens CustomImageActivity for
 * a theme background. Every branch returns Unit, and a target of the wrong type for its kind fails
 * with ClassCastException.
 */
package app.rx

import android.content.Intent
import android.view.View
import app.callbacks.QrCodeDialog
import app.timing.TimeProvider
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.modules.book.CustomImageActivity
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter
import com.galletia.zsread.modules.book.fragment.HeaderFooterChoiceDialog
import com.galletia.zsread.utils.OffsetClock

// Shared one-argument callback; [kind] selects which action runs on [target].
class ActionDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            5 -> {
                val timeProvider = target as TimeProvider
                // Both fields are written under the provider's own monitor, so code locking the
                // same object never sees a new value paired with an old timestamp.
                synchronized(timeProvider) {
                    timeProvider.lastValue = p
                    timeProvider.updatedAt = OffsetClock.currentTimeMillis()
                }
                Unit
            }
            7 -> {
                (target as QrCodeDialog).dismiss()
                Unit
            }
            22 -> {
                (target as ThemeListAdapter).onCustomClick?.invoke()
                Unit
            }
            23 -> {
                val model = target as ThemeBackgroundBean
                val view = p as View
                // If the lookup yields null, the !! throws before the model is stored or anything
                // is launched.
                val context = k4_2.findActivity(view)!!
                // The bean itself is handed over through this static field, while only the path
                // travels in the Intent.
                CustomImageActivity.tempModel = model
                // Prefer the source path, fall back to the resource when it is empty.
                var sourcePath = model.sourcePath ?: ""
                // Example: sourcePath null and resource "bg.png" gives path "bg.png"; if both are
                // null the extra is "".
                if (sourcePath.length == 0) {
                    sourcePath = model.resource ?: ""
                }
                val intent = Intent(context, CustomImageActivity::class.java)
                intent.putExtra("path", sourcePath)
                context.startActivity(intent)
                Unit
            }
            else -> {
                (target as HeaderFooterChoiceDialog).dismissAllowingStateLoss()
                Unit
            }
        }
    }
}

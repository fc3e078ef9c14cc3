/*
 * Dispatches a view click to one of several actions chosen by an integer flag, casting the stored
 * object to the type that action expects. Flag 0 runs a function behind a debounce that uses a
 * click time shared with every other flag-0 handler; the other flags forward the click to a view
 * holder's callback with its status code, save an edit activity, or finish an image activity.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.modules.base.holder.vh.EmptyVH
import com.galletia.zsread.modules.base.holder.vh.ErrorVH
import com.galletia.zsread.modules.base.holder.vh.TopNetVH
import com.galletia.zsread.modules.book.IdeaEditActivity
import com.galletia.zsread.modules.website.WebImageActivity
import com.galletia.zsread.utils.OffsetClock
import functions.OneArgFunction

/**
 * flag picks the action, and ptr must have the type that action casts to, or the click throws
 * ClassCastException. Other flags do nothing.
 */
class ClickHandler(@JvmField val ptr: Any?, @JvmField val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.flag) {
            // The last click time is static on k4_2, so a click on any flag-0 handler blocks all
            // of them for the window. Math.abs also blocks clicks when the clock steps backwards
            // by up to 200 ms. A null view throws once a click is accepted.
            0 -> {
                val action = this.ptr as OneArgFunction
                val now = OffsetClock.currentTimeMillis()
                // ignores clicks within 200 ms of the previous accepted one
                if (Math.abs(now - k4_2.lastClickTime) > 200L) {
                    k4_2.lastClickTime = now
                    action.invoke(v!!)
                }
                return
            }

            // Unlike the error holder in the next case, this one forwards the click only when
            // canRetry is set.
            4 -> {
                val emptyVH = this.ptr as EmptyVH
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

            // A new empty Bundle is passed on every click.
            6 -> {
                val topNetVH = this.ptr as TopNetVH
                val bundle = Bundle()
                val callback3 = topNetVH.callback
                if (callback3 != null) {
                    callback3.onHolder(topNetVH.statusCode, bundle)
                }
                return
            }

            // A null view throws before the save runs.
            9 -> {
                IdeaEditActivity.onSaveClick(this.ptr as IdeaEditActivity, v!!)
                return
            }

            14 -> {
                (this.ptr as WebImageActivity).finish()
                return
            }

        }
    }
}

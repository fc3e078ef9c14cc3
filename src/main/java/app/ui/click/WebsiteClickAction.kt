/*
 * Callback that routes a website click or selection to the adapter's data, chosen by id.
 */
package app.ui.click

import android.view.View
import callback.BooleanCallback
import com.galletia.zsread.data.website.IWebsite

class WebsiteClickAction(val owner: MultiItemAdapter, val website: IWebsite, val id: Int)  : BooleanCallback {

    override fun invoke(any: Any?): Any? {
        // A non-View argument throws ClassCastException.
        any as View
        with (owner.data as UpdateSpeedContinuation) {
            // With id 0, onWebsiteClick receives the clicked view; any other id calls
            // onWebsiteSelect without it.
            when (id) {
                0 ->  onWebsiteClick(any, website)
                else -> onWebsiteSelect(website)
            }
        }
        return Unit
    }
}

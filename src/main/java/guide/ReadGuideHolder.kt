package guide

import android.view.View
import android.view.ViewStub
import app.reader.menu.ReadGuideClick
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.databinding.LayoutReadGuideBinding
import com.galletia.zsread.modules.book.wrap.call.IGuideCallback
import com.google.android.gms.internal.mlkit_common.k4_2

/**
 * The first-read guide over the page: three tap zones (previous page, menu, next page). It is
 * inflated from its stub only when it is shown, and shown once per install: any tap on a zone
 * marks it as seen (SPData.isShownReadGuide) and hides it.
 */
class ReadGuideHolder(private val stub: ViewStub) {

    /** Receives the zone taps; the reading screen's menu controller. */
    var controller: IGuideCallback? = null

    var binding: LayoutReadGuideBinding? = null
        private set

    val isShowing: Boolean
        get() = binding?.root?.visibility == View.VISIBLE

    /** Shows the guide if it has never been seen. Returns true when it is shown. */
    fun showIfNeeded(): Boolean {
        if (SPData.isShownReadGuide) return false
        val b = binding ?: LayoutReadGuideBinding.bind(stub.inflate()).also { inflated ->
            binding = inflated
            k4_2.setDebouncedClick(inflated.viewPrevPage, ReadGuideClick(this, 0))
            k4_2.setDebouncedClick(inflated.viewOpenMenu, ReadGuideClick(this, 1))
            k4_2.setDebouncedClick(inflated.viewNextPage, ReadGuideClick(this, 2))
        }
        b.root.visibility = View.VISIBLE
        return true
    }

    fun hide() {
        binding?.root?.visibility = View.GONE
    }
}

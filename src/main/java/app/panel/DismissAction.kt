package app.panel

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.galletia.zsread.databinding.ActivityCalendarBinding

/**
 * A panel that drops over the reading calendar: showing it opens the overlay (clContent) with this
 * panel in it, a tap on the dimmed mask closes it again.
 */
abstract class DismissAction(val binding: ActivityCalendarBinding) {

    abstract fun panelView(): LinearLayoutCompat

    fun show() {
        binding.clContent.visibility = View.VISIBLE
        panelView().visibility = View.VISIBLE
        binding.viewMask.setOnClickListener { hide() }
        onShow()
    }

    fun hide() {
        panelView().visibility = View.GONE
        binding.clContent.visibility = View.GONE
        onHide()
    }

    /** Brings the panel's content up to date; it runs each time the panel opens. */
    open fun refresh() {}

    open fun onShow() {
        refresh()
    }

    open fun onHide() {}
}

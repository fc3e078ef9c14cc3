package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.widget.seeker.OnReadProgressListener
import com.galletia.zsread.widget.seeker.ReadProgressBar

/**
 * A ReadProgressBar listener in seek-bar form: a change reports the bar's whole progress value,
 * the end of a drag is onStopTrackingTouch; the other callbacks do nothing unless overridden.
 */
abstract class SeekBarChangeListener : OnReadProgressListener {
    open fun onProgressChanged(seekBar: ReadProgressBar, progress: Int, formUser: Boolean) {}

    open fun onStopTrackingTouch(seekBar: ReadProgressBar) {}

    override fun onProgressChanged(seekBar: ReadProgressBar?, progress: Float, fromUser: Boolean) {
        if (seekBar != null) onProgressChanged(seekBar, seekBar.getProgress(), fromUser)
    }

    override fun onDragEnd(seekBar: ReadProgressBar?) {
        if (seekBar != null) onStopTrackingTouch(seekBar)
    }

    override fun onNextClick(fireSeekBar: ReadProgressBar?) {}

    override fun onPrevClick(fireSeekBar: ReadProgressBar?) {}

    override fun onDragStart(seekBar: ReadProgressBar?) {}

    override fun onDragOffset(seekBar: ReadProgressBar?, offset: Int) {}
}

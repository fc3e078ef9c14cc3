/*
 * Adapts OnReadSeekListener so subclasses implement only onSeekEnd; seek start and change are
 * final no-ops.
 */
package com.galletia.zsread.widget.seeker

abstract class OnSeekChangedCallback : OnReadSeekListener {

    final override fun onSeekChanged(
        seekBar: ReadSeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
    }

    final override fun onSeekStart(seekBar: ReadSeekBar?) {
    }

}

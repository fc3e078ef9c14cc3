/*
 * Implements every OnReadProgressListener method as a final no-op. Any subclass therefore ignores
 * all ReadProgressBar events, and because the class is abstract it has to be subclassed before it
 * can be created.
 */
package com.galletia.zsread.widget.seeker

abstract class OnProgressChangedCallback :
    OnReadProgressListener {
    final override fun onProgressChanged(
        seekBar: ReadProgressBar?,
        progress: Float,
        fromUser: Boolean,
    ) = Unit

    final override fun onNextClick(fireSeekBar: ReadProgressBar?) = Unit

    final override fun onDragEnd(fireSeekBar: ReadProgressBar?) = Unit

    final override fun onPrevClick(fireSeekBar: ReadProgressBar?) = Unit

    final override fun onDragStart(seekBar: ReadProgressBar?) = Unit

    final override fun onDragOffset(seekBar: ReadProgressBar?, offset: Int) = Unit
}

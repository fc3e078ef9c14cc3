package com.galletia.zsread.widget.seeker

/**
 * Callbacks from ReadProgressBar. onDragStart fires on every press. A release that never became a
 * drag reports onPrevClick or onNextClick (or nothing), while a dragged touch reports onDragEnd
 * instead.
 */
interface OnReadProgressListener {
    /**
     * 当滑动进度改变时的回调。
     * @param seekBar 触发回调的控件实例。
     * @param progress 滑动的进度百分比（0.0 到 1.0 之间）。
     * @param fromUser 标识此次进度改变是否由用户拖动触发。
     */
    fun onProgressChanged(
        seekBar: ReadProgressBar?,
        progress: Float,
        fromUser: Boolean,
    )

    /**
     * 点击下一步时的回调。
     * @param fireSeekBar 触发回调的控件实例。
     */
    fun onNextClick(fireSeekBar: ReadProgressBar?)

    /**
     * 拖动结束时的回调。
     * @param seekBar 触发回调的控件实例。
     */
    fun onDragEnd(seekBar: ReadProgressBar?)

    /**
     * 点击上一步时的回调。
     * @param fireSeekBar 触发回调的控件实例。
     */
    fun onPrevClick(fireSeekBar: ReadProgressBar?)

    /**
     * 拖动开始时的回调。
     * @param seekBar 触发回调的控件实例。
     */
    fun onDragStart(seekBar: ReadProgressBar?)

    /**
     * 拖动偏移量的回调。
     * @param seekBar 触发回调的控件实例。
     * @param offset 拖动的偏移量。
     */
    fun onDragOffset(seekBar: ReadProgressBar?, offset: Int)
}

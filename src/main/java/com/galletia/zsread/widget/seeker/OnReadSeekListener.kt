/*
 * Receives ReadSeekBar seek start and end, plus progress changes made by the user or by code.
 */
package com.galletia.zsread.widget.seeker

interface OnReadSeekListener {

    fun onSeekChanged(seekBar: ReadSeekBar?, progress: Int, fromUser: Boolean)

    fun onSeekEnd(seekBar: ReadSeekBar?)

    fun onSeekStart(seekBar: ReadSeekBar?)
}

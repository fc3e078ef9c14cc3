// Replacement for AndroidPicker's WheelView (JitPack only): told when the wheel settles on an item and while it scrolls.
package com.github.gzuliyujiang.wheelview.contract

import com.github.gzuliyujiang.wheelview.widget.WheelView

fun interface OnWheelChangedListener {
    fun onWheelValueChanged(view: WheelView, value: Int)

    fun onWheelScrolled(view: WheelView, value: Int) {}
}

/*
 * A horizontal, centered stepper that shows one integer between a lower and an upper bound. Taps
 * on flPrev and flNext go through changeNum, which clamps the value, redraws and then reports it
 * with isUser true. The minValue, maxValue and currentValue setters only store values, without
 * clamping, redrawing or a callback, so callers follow them with refreshView.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.LayoutNumOptionBinding
import com.galletia.zsread.modules.theme.ThemeColorManager

class NumOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle) {

    companion object {
        const val MIN = 0
    }

    /**
     * Inflates the layout into this view on first access, which is first in onFinishInflate.
     */
    private val binding by lazy { LayoutNumOptionBinding.inflate(LayoutInflater.from(context), this) }

    private var minNum = MIN
    private var maxNum = 100

    var currentNum = 0
        private set
    /**
     * Defaults to a no-op listener, so changes made before setCallback are dropped.
     */
    private var callback: OnNumCallback = object : OnNumCallback {
        override fun onNumChanged(num: Int, isUser: Boolean) {}
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    interface OnNumCallback {
        fun onNumChanged(num: Int, isUser: Boolean)

        /**
         * Forwards to onNumChanged by default; nothing in this view calls it.
         */
        fun onValueChanged(num: Int, isUser: Boolean) = onNumChanged(num, isUser)
    }

    var minValue: Int
        get() = minNum
        set(value) { minNum = value }

    var maxValue: Int
        get() = maxNum
        set(value) { maxNum = value }

    /** Set in code without a callback; refreshView shows it. */
    var currentValue: Int
        get() = currentNum
        set(value) { currentNum = value }

    val valueListener: OnNumCallback get() = callback

    fun refreshView() = updateViews()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The step handlers are attached only here, and the framework calls this only after
        // inflating the view from XML.
        k4_2.setDebouncedClick(binding.flPrev) { changeNum(-1) }
        k4_2.setDebouncedClick(binding.flNext) { changeNum(1) }
        updateViews()
    }


    /**
     * With max 100 and current 99, changeNum(1) reports 100, and a second call clamps back to 100
     * and returns early without a callback.
     */
    fun changeNum(add: Int) {
        val newNum = (currentNum + add).coerceAtLeast(minNum).coerceAtMost(maxNum)
        if (newNum == currentNum) {
            return
        }
        currentNum = newNum
        updateViews()
        callback.onNumChanged(currentNum, true)
    }

    fun updateViews() {
        // INVISIBLE rather than GONE keeps each arrow's space, so the number does not shift when a
        // bound is reached.
        if (currentNum <= minNum) {
            binding.flPrev.visibility = INVISIBLE
            binding.tvPrev.visibility = INVISIBLE
            binding.ivPrev.visibility = INVISIBLE
        } else {
            binding.flPrev.visibility = VISIBLE
            binding.tvPrev.visibility = VISIBLE
            binding.ivPrev.visibility = VISIBLE
        }
        if (currentNum >= maxNum) {
            binding.flNext.visibility = INVISIBLE
            binding.tvNext.visibility = INVISIBLE
            binding.ivNext.visibility = INVISIBLE
        } else {
            binding.flNext.visibility = VISIBLE
            binding.tvNext.visibility = VISIBLE
            binding.ivNext.visibility = VISIBLE
        }
        // The color is read again from ThemeColorManager on each refresh, so refreshView also
        // applies theme changes.
        binding.tvData.setTextColor(ThemeColorManager.backColor)
        binding.tvData.text = currentNum.toString()
    }

    fun setCallback(callback: OnNumCallback) {
        this.callback = callback
    }


}

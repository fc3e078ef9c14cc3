package switchbutton

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * The app's switch: thumb and track colours are given as state lists, and its state can be set
 * without the toggle animation, or without telling the listener.
 */
open class ProgressAnimator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    var thumbColor: ColorStateList?
        get() = thumbTintList
        set(value) {
            thumbTintList = value
        }

    var backColor: ColorStateList?
        get() = trackTintList
        set(value) {
            trackTintList = value
        }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setCheckedImmediately(checked: Boolean) {
        isChecked = checked
        jumpDrawablesToCurrentState()
    }

    fun setCheckedNoEvent(checked: Boolean) {
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(checkedListener)
    }
}

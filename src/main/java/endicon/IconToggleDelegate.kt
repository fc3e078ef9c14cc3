package endicon

import com.google.android.material.textfield.TextInputLayout

/**
 * Shows or hides a text field's end icon.
 */
class IconToggleDelegate(private val layout: TextInputLayout) {
    fun applyState(visible: Boolean) {
        layout.isEndIconVisible = visible
    }
}

package endicon

import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

/**
 * Keeps a dropdown field's end icon in step with its popup: activated while the list shows.
 */
class DropdownIconDelegate(private val layout: TextInputLayout, @JvmField val autoCompleteView: AutoCompleteTextView) {
    @JvmField
    var wasPopupShowing = false

    fun updateIconState(popupShowing: Boolean) {
        layout.setEndIconActivated(popupShowing)
    }
}

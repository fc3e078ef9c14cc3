package colorpicker

import com.skydoves.colorpickerview.listeners.ColorListener

/**
 * Listener of the colour pickers (ColorPickerView.setColorListener): the picked colour, with its alpha, and whether
 * the user moved the selector.
 */
interface ColorAlphaListener : ColorListener {
    fun onColorChanged(color: Int, fromUser: Boolean)

    override fun onColorSelected(color: Int, fromUser: Boolean) = onColorChanged(color, fromUser)
}

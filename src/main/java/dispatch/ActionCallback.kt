package dispatch

import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.modules.book.CustomImageActivity
import com.galletia.zsread.modules.book.fragment.ColorSelectDialog
import com.galletia.zsread.modules.book.selectedColor

/**
 * A dialog's success action, chosen by kind. Kind 16: the colour picked in CustomImageActivity's colour dialog
 * joins the font colour history and becomes the text colour.
 */
class ActionCallback(private val host: Any?, private val dialog: Any?, private val kind: Int) : Runnable {
    override fun run() {
        val activity = host as CustomImageActivity
        val color = (dialog as ColorSelectDialog).selectedColor
        SPData.addImageFontColorHistory(color)
        activity.colorAdapter?.setNewData(SPData.obtImageFontColorHistories())
        activity.colorAdapter?.onColorSelected(color)
    }
}

package C6

import app.theme.ThemeColors
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.BackAndTextColorDialog
import com.galletia.zsread.modules.theme.ThemeBookManager

/**
 * A theme-switch callback with its owner and value; the kind picks the work.
 * 16: a colour from the custom history of [BackAndTextColorDialog] becomes the reading colour
 * (any preview is dropped) and the dialog shows it.
 */
class m_2(val owner: Any, val value: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            16 -> {
                val dialog = owner as BackAndTextColorDialog
                ZSReadConfig.clearPreviewConfig(false)
                ThemeBookManager.setThemeColor(value as ThemeColors)
                dialog.refreshPreviewAndHistory()
            }
        }
        return Unit
    }
}

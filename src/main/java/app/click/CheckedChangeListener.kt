/*
 * Forwards a compound button's checked changes according to kind: 0 goes to
 * ActionAdapter.onSwitchChanged with an ActionModel, and 1 goes to
 * ThemeSettingAdapter.onThemeSelected with a SkinThemeBean. Any other value goes to
 * FileSelectActivity.onOptionCheckedChanged with the activity, its binding and the button.
 */
package app.click

import android.widget.CompoundButton
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.data.theme.SkinThemeBean
import com.galletia.zsread.databinding.ActivityBookImportsBinding
import com.galletia.zsread.modules.imports.FileSelectActivity

/**
 * Shared checked-change listener; [kind] selects which owner/target pair it serves.
 */
class CheckedChangeListener(
    private val owner: Any?,
    private val target: Any?,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        // The casts are not checked against kind, so a mismatched owner or target throws
        // ClassCastException on the first toggle.
        when (kind) {
            0 -> (owner as ActionAdapter).onSwitchChanged(target as ActionModel, z)
            1 -> (owner as ThemeSettingAdapter).onThemeSelected(target as SkinThemeBean, z)
            else -> FileSelectActivity.onOptionCheckedChanged(
                owner as FileSelectActivity,
                target as ActivityBookImportsBinding,
                button,
                z
            )
        }
    }
}

package app.theme

import app.res.DrawableRes
import com.galletia.zsread.data.internal.IIconNameColorAction
import com.google.android.gms.internal.mlkit_common.j4_2
import app.res.ColorResources

/**
 * Where a group's import menu adds books from: files on the device, a computer over Wi-Fi, or the
 * books already on the shelf.
 */
enum class ImportSource(val icon: Int, val label: String) : IIconNameColorAction {
    Local(DrawableRes.ic_import_local, "本地导入"),
    Wifi(DrawableRes.ic_import_wifi, "WiFi传书"),
    Table(DrawableRes.ic_group_mod_impot, "从书架导入");

    override fun getShowIcon(): Int = icon

    override fun getShowNameNor(): String = label

    override fun getShowNameNorColor(): Int = j4_2.e(ColorResources.skin_main_title_color)

    override fun getShowNameSel(): String = label

    override fun getShowNameSelColor(): Int = j4_2.e(ColorResources.skin_main_title_color)
}

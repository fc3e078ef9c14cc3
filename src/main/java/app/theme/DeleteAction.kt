package app.theme

import com.galletia.zsread.data.internal.IIconNameColorAction
import com.google.android.gms.internal.mlkit_common.j4_2
import app.res.ColorResources

/**
 * The single delete choice offered for a book that lives in one place only.
 */
enum class DeleteAction(val label: String) : IIconNameColorAction {
    DELETE("删除");

    override fun getShowIcon(): Int = -1

    override fun getShowNameNor(): String = label

    override fun getShowNameNorColor(): Int = j4_2.e(ColorResources.zs_red_500)

    override fun getShowNameSel(): String = label

    override fun getShowNameSelColor(): Int = j4_2.e(ColorResources.zs_red_500)

    companion object {
        @JvmField
        val MENUS: List<IIconNameColorAction> = entries.toList()
    }
}

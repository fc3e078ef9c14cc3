package app.theme

import com.galletia.zsread.data.internal.IIconNameColorAction
import com.google.android.gms.internal.mlkit_common.j4_2
import app.res.ColorResources

/**
 * The three ways of deleting a book that is both on this device and in the cloud, in the order
 * their menu is shown: from this device, from the cloud, from both.
 */
enum class BookMenuAction(val label: String, private val colorRes: Int) : IIconNameColorAction {
    ONLY_BOOKSHELF_DELETE("仅删除本地书籍", ColorResources.skin_main_title_color),
    ONLY_CLOUD_DELETE("仅删除云端书籍", ColorResources.skin_main_title_color),
    DELETE("彻底删除", ColorResources.zs_red_500);

    fun getColor(): Int = j4_2.e(colorRes)

    override fun getShowIcon(): Int = -1

    override fun getShowNameNor(): String = label

    override fun getShowNameNorColor(): Int = getColor()

    override fun getShowNameSel(): String = label

    override fun getShowNameSelColor(): Int = getColor()

    companion object {
        @JvmField
        val MENUS: List<IIconNameColorAction> = entries.toList()
    }
}

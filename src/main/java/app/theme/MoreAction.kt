package app.theme

import app.res.ColorResources
import com.galletia.zsread.data.internal.IIconNameColorAction

/**
 * The rows of a book group's "more" menu (BookGroupMoreDialog). The colour is a colour resource,
 * -1 for the skin's title colour.
 */
enum class MoreAction(val label: String, private val colorRes: Int = -1) : IIconNameColorAction {
    MORE_EDITOR("编辑"),
    MORE_IMPORT("导入书籍"),
    MORE_TOPS("置顶"),
    MORE_CANCEL_TOP("取消置顶"),
    MORE_RENAME("修改分组名"),
    MORE_GROUP_DEL("删除分组", ColorResources.zs_red_500);

    override fun getShowIcon(): Int = -1

    override fun getShowNameNor(): String = label

    override fun getShowNameNorColor(): Int = colorRes

    override fun getShowNameSel(): String = label

    override fun getShowNameSelColor(): Int = colorRes

    companion object {
        /** A pinned group offers unpinning, any other pinning. */
        @JvmStatic
        fun menus(isTop: Boolean): List<MoreAction> =
            entries.filter { it != if (isTop) MORE_TOPS else MORE_CANCEL_TOP }
    }
}

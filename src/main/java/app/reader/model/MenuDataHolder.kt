package app.reader.model

import app.res.DrawableRes

/**
 * The selection popup's actions. Underline and Idea show their active title and icon when the
 * selected text already is a line or a note.
 */
enum class MenuDataHolder(
    val title: String,
    val icon: Int,
    val activeTitle: String = title,
    val activeIcon: Int = icon,
) {
    Copy("复制", DrawableRes.ic_menu_read_copy),
    Underline("划线", DrawableRes.ic_menu_read_under, "删除划线", DrawableRes.ic_menu_read_under_sel),
    Idea("写想法", DrawableRes.ic_menu_read_idea, "查看想法", DrawableRes.ic_menu_read_idea),
    Tran("翻译", DrawableRes.ic_menu_read_tran),
    Search("搜索", DrawableRes.ic_menu_read_search),
    Dictionary("词典", DrawableRes.ic_menu_read_cidi),
    Web("百科", DrawableRes.ic_menu_read_web),
    AiDictionary("AI词典", DrawableRes.ic_menu_read_ai_dictionary);

    companion object {
        /** The popup's first row. */
        val lastItems: List<MenuDataHolder> = listOf(Copy, Underline, Idea, Tran)

        /** Its second row. */
        val moreItems: List<MenuDataHolder> = listOf(Search, Dictionary, Web, AiDictionary)
    }
}

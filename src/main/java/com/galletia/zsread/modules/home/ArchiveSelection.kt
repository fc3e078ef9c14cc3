package com.galletia.zsread.modules.home

import app.res.DrawableRes

/**
 * The entries of the bookshelf's "+" menu, in the order they are shown.
 */
enum class ArchiveSelection(val icon: Int, val text: String) {
    ImportFromLocal(DrawableRes.ic_import_local, "本地导入"),
    ImportFromWifi(DrawableRes.ic_import_wifi, "WiFi传书"),
    ImportFromWebsite(DrawableRes.ic_import_web, "网站导入"),
    ImportFromUrl(DrawableRes.ic_copy_link, "路径导入"),
    BookshelfGroupManager(DrawableRes.ic_group_manage, "分组管理");

    companion object {
        @JvmField
        val menuItems: List<ArchiveSelection> = entries.toList()
    }
}

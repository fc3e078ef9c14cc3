/*
 * Describes a skin theme entry and where its file lives. The file is named with the id plus
 * ".skin" inside the directory taken from StoragePaths.skinDirLazy. Its checked state comes from
 * ThemeSkinManager flags.
 */
package com.galletia.zsread.data.theme

import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ThemeSkinManager
import java.io.File

data class SkinThemeBean (
    val id: String,
    val type: Int,
    val name: String,
    val desc: String,
    val packageName: String = "",
    val packagePath: String = "",
    val skinVersion: Int = 1
){

    fun skinFile(): File = File(StoragePaths.skinDirLazy.value, skinName())

    fun skinName(): String = "$id.skin"

    /**
     * Only the ids "links", "system" and "no_blue" read a ThemeSkinManager flag. Every other id
     * reports false.
     */
    val isChecked: Boolean
        get() = when (id) {
            "links" -> ThemeSkinManager.isLinksStatus
            //跟随系统
            "system" -> ThemeSkinManager.isSystemStatus
            //自动清蓝光
            "no_blue" -> ThemeSkinManager.isAutoClearBlue
            else -> false
        }

}

/*
 * Deletes one imported font: if resetFont is set it first blanks ZSReadConfig.textFont, requests
 * styles and redraws the library list, then removes the database row and the custom adapter item
 * at position.
 */
package com.galletia.zsread.modules.book.fragment

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.modules.book.config.ZSReadConfig

class FontRemoveTask(
    private val resetFont: Boolean,
    private val fragment: FontSelectFragment,
    private val font: FontEntity,
    private val position: Int
) : Runnable {
    override fun run() {
        if (resetFont) {
            val config = ZSReadConfig
            config.textFont = ""
            config.requestStyles()
            fragment.libraryAdapter?.notifyDataSetChanged()
        }
        AppDatabaseHolder.getDatabase().fontDao.remove(font)
        fragment.customFontAdapter?.removeItem(position)
    }
}

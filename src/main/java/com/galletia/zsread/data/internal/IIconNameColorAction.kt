/*
 * Declares getters for an icon id plus a name and color pair for each of two states.
 */
package com.galletia.zsread.data.internal

interface IIconNameColorAction {

    fun getShowIcon(): Int

    fun getShowNameNor(): String

    fun getShowNameNorColor(): Int

    fun getShowNameSel(): String

    fun getShowNameSelColor(): Int
}

/*
 * Exposes what a shelf entry needs for display and ordering, including name, cover, user,
 * description and a sort time.
 */
package com.galletia.zsread.data.base

interface IBookShower {

    val id: String

    val isGroup: Boolean

    val isTops: Boolean

    val isOver: Boolean

    val originSource: String

    fun sortTime(): Long

    fun showName(): String

    fun showCover(): String

    fun showUser(): String

    fun showDesc(): CharSequence?
}

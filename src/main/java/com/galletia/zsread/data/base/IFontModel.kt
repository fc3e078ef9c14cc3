/*
 * Describes a font by id and description, with a local or remote icon, a path and a VIP flag.
 */
package com.galletia.zsread.data.base

interface IFontModel {
    val id: String

    val desc: String

    val isRemote: Boolean

    val localIcon: Int?

    val remoteIcon: String

    val path: String

    val isNeedVip: Boolean
}

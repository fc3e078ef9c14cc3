/*
 * Holds one action entry with an id and texts, a grey next-arrow icon by default, and an optional
 * switch state.
 */
package com.galletia.zsread.data.base

import app.res.DrawableRes

data class ActionModel(
    var id: Int,

    var name: String,

    var desc: String,

    var temp: String = "",

    var hint: String = "",

    var next: Boolean = true,

    var icon: Int = DrawableRes.ic_arrow_next_grey,

    var switchChecked: Boolean? = null
) {

    /**
     * Declared in the body, so copy, equals, hashCode and toString all ignore it.
     */
    var newVersion: Boolean = false
}

/*
 * Holds a string id, name and description plus a nullable ColorMatrix.
 */
package com.galletia.zsread.data.model

import android.graphics.ColorMatrix

data class SkinModeBean(
    val id: String,
    val name: String, val desc: String,
    val colorMatrix: ColorMatrix?
)

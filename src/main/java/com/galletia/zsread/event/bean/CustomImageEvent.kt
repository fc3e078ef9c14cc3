/*
 * Immutable pair of an edit flag and a ThemeBackgroundBean, with value-based equality.
 */
package com.galletia.zsread.event.bean

import com.galletia.zsread.data.theme.ThemeBackgroundBean

data class CustomImageEvent(val edit: Boolean, val data: ThemeBackgroundBean)

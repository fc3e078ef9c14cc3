/*
 * Carries a ThemeBackgroundBean that may be null, so receivers must handle null.
 */
package com.galletia.zsread.event.bean

import com.galletia.zsread.data.theme.ThemeBackgroundBean

data class ThemeChangedEvent(val model: ThemeBackgroundBean?)

/*
 * Delegates to ThemeResolver.defaultTheme with the given resources and does nothing else.
 */
package com.galletia.zsread.modules.book

import android.content.res.Resources
import com.galletia.zsread.modules.theme.ThemeResolver

suspend fun ThemeResolver.Companion.applyThemeResources(resources: Resources) {
    ThemeResolver.defaultTheme(resources)
}

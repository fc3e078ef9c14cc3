/*
 * Clears ThemeBookManager.lastBackColor after an 800 ms delay.
 */
package com.galletia.zsread.modules.theme

import kotlinx.coroutines.delay

internal suspend fun resetLastBackColorDelayed() {
    delay(800L)
    ThemeBookManager.lastBackColor = null
}

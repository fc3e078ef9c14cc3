/*
 * Holds two string keys for time and battery updates, valued as their names.
 */
package com.galletia.zsread.event

object ZSEventBus {

    /** 时间更新 */
    const val TIME_CHANGED = "TIME_CHANGED"

    /** 电池更新 */
    const val BATTERY_CHANGED = "BATTERY_CHANGED"
}

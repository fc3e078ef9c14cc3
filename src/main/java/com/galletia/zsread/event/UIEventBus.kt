/*
 * Holds two string keys, UP_REDRAW and UP_STYLES, each valued as its name.
 */
package com.galletia.zsread.event

object UIEventBus {

    const val UP_REDRAW = "UP_REDRAW"

    /** 刷新样式 */
    const val UP_STYLES = "UP_STYLES"
}

/*
 * Two-value enum, SEARCH or BROWSE, supplying the mode field of OpenReadStackEvent.
 */
package com.galletia.zsread.event.bean

enum class ReadStackMode {
    SEARCH,
    BROWSE
}

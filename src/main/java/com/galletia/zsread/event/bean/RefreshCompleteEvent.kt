/*
 * Carries a single tag string that callers may omit, since it has a default.
 */
package com.galletia.zsread.event.bean

data class RefreshCompleteEvent(val tag: String = "")

/*
 * Holds the single string key LOGIN_MISS, whose value matches its constant name.
 */
package com.galletia.zsread.event

object ApiEventBus {

    const val LOGIN_MISS = "LOGIN_MISS"
}

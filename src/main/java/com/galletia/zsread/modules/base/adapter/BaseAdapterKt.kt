/*
 * Null-safe emptiness check in which a null adapter counts as empty.
 */
package com.galletia.zsread.modules.base.adapter

fun BaseAdapter<*, *>?.isNullOrEmpty(): Boolean {
    return this?.isEmpty() ?: true
}

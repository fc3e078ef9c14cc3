package com.galletia.zsread.database.dao

/**
 * A one-value function chosen by [kind]; kind 25 labels the auto-read speed bar: a bar
 * progress of 0..100 is the speed 5..50 that AutoContentFragment stores.
 */
class DaoActions(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        else -> (5 + (value as Int) * 45 / 100).toString()
    }
}

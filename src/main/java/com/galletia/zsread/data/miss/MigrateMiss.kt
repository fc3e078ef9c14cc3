/*
 * IllegalAccessException whose message is msg, which is also kept as a property.
 */
package com.galletia.zsread.data.miss

class MigrateMiss(
    val msg: String,
) : IllegalAccessException(msg)

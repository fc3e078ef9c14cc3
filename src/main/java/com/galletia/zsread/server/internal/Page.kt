package com.galletia.zsread.server.internal

import androidx.annotation.Keep

/** One page of a list: its items and the number of items in the whole list. */
@Keep
data class Page<T>(
    val list: List<T> = emptyList(),
    val total: Int = 0,
)

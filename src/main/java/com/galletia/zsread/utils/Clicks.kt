package com.galletia.zsread.utils

import android.view.View
import com.google.android.gms.internal.mlkit_common.k4_2

/**
 * Click listeners that drop taps coming too fast after the previous one.
 */
fun View.onClick(block: (View) -> Unit) = k4_2.setDebouncedClick(this, block)

fun View.clickEvent(block: (View) -> Unit) = k4_2.setDebouncedClick(this, block)

/*
 * Holds a single BFColor as the value of this Y5_2 subtype.
 */
package com.galletia.zsread.modules.book

import com.google.android.gms.internal.mlkit_common.Y5_2
import com.galletia.zsread.data.theme.BFColor

data class Apply(val color: BFColor) : Y5_2()

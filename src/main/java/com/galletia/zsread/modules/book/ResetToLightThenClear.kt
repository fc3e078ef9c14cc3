/*
 * Holds the light BFColor as the single value of this X5_2 subtype.
 */
package com.galletia.zsread.modules.book

import com.google.android.gms.internal.mlkit_common.X5_2
import com.galletia.zsread.data.theme.BFColor

data class ResetToLightThenClear(val light: BFColor) : X5_2()

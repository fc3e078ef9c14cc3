package com.galletia.zsread.modules.book

import com.google.android.gms.internal.mlkit_common.W5_2
import com.google.android.gms.internal.mlkit_common.X5_2
import com.google.android.gms.internal.mlkit_common.a6_2

/** The colour picker's layout is ready: its initial colour is set now. */
object ApplyColorStep : W5_2()

/** The colour picker gives up setting its initial colour (a newer load runs, or too many tries). */
object NoOpColorStep : W5_2()

/** A colour-wheel move applies at once: the last one is at least a short window old. */
object FlushNone : a6_2()

/** Leaving the colour preview keeps the reading theme as it is. */
object NoChangeAction : X5_2()

package com.galletia.zsread.server.internal

import androidx.annotation.Keep

/** An envelope whose data is one page of a list. */
@Keep
class WLPage<T> : WLData<Page<T>>()

package com.galletia.zsread.server.internal

import androidx.annotation.Keep

/** An envelope whose data is a list. */
@Keep
class WLList<T> : WLData<List<T>>()

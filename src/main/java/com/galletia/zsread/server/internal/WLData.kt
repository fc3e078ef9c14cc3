package com.galletia.zsread.server.internal

import androidx.annotation.Keep

/**
 * The backend's reply envelope: code 0 is success, any other code comes with msg; data holds the
 * payload.
 */
@Keep
open class WLData<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
) {
    val isSuccess: Boolean get() = code == 0
}

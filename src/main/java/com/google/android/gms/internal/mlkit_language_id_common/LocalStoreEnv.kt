package com.google.android.gms.internal.mlkit_language_id_common

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.Utils

/** What the local key-value stores open with: the device's word size and the app context. */
object LocalStoreEnv {

    @JvmField
    val is64Bit: Boolean = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

    @JvmStatic
    val context: Context?
        get() = runCatching { Utils.getApp() }.getOrNull()
}

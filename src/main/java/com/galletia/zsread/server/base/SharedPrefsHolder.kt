package com.galletia.zsread.server.base

import android.content.Context
import android.content.SharedPreferences
import splitties.init.appCtx

/** The preferences file that keeps the tokens. */
object SharedPrefsHolder {
    val prefs: SharedPreferences by lazy { appCtx.getSharedPreferences("zs-token", Context.MODE_PRIVATE) }
}

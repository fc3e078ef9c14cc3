// Stand-in for ML Kit (closed Google SDK, not served): ML Kit's preferences of the app.
package com.google.mlkit.common.sdkinternal

import android.content.Context
import android.content.SharedPreferences

class SharedPrefManager(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE)
}

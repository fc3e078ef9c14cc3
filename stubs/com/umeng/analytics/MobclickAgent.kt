// Stand-in for Umeng analytics (an analytics service; the served umsdk common fails the desktop JVM's bytecode
// verifier): events go nowhere.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any?>) {}
}

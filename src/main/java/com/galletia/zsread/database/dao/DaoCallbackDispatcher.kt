/*
 * Callback whose behaviour is fixed by kind. Most kinds only cast the argument and return Unit.
 * Kind 22 posts an OpenChildEvent on LiveEventBus, and any unlisted kind shows a toast.
 */
package com.galletia.zsread.database.dao

import android.view.View
import app.ui.click.MultiItemAdapter as ClickAreaHost
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.OpenChildEvent
import com.galletia.zsread.modules.book.model.WallMore
import com.galletia.zsread.utils.showToast
import app.theme.ThemeColors
import kotlin.reflect.jvm.jvmName

class DaoCallbackDispatcher(val kind: Int): (Any?) -> Any? {

    /**
     * The host is not kept; this only selects kind 22.
     */
    constructor(host: ClickAreaHost) : this(22)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            16 -> {
                // Each cast checks the argument type and throws ClassCastException on a mismatch
                // or on null.
                p1 as ThemeColors
                Unit
            }
            17 -> {
                p1 as ThemeColors
                Unit
            }
            22 -> {
                p1 as View
                // The channel key is the event class's JVM name, so observers must subscribe under
                // that same key.
                LiveEventBus.get<Any>(OpenChildEvent::class.jvmName).post(OpenChildEvent("MODE_CLICK_RECT"))
                Unit
            }
            23 -> {
                p1 as View
                Unit
            }
            24 -> {
                p1 as WallMore
                Unit
            }
            28 -> {
                p1 as View
                Unit
            }
            else -> {
                p1 as View
                "中心区域固定为菜单，不可修改".showToast()
                Unit
            }
        }
    }
}

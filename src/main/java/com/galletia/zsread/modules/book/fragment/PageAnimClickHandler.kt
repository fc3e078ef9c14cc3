/*
 * Click handler for the auto-page menu of AutoContentFragment, with kind fixed at construction
 * choosing the action: close the menu, run readBookWrap if set, set ZSReadConfig.autoPageAnim to
 * 100 or 2, or, for any other kind, close the menu and post an OpenChildEvent.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.AutoChangedEvent
import com.galletia.zsread.event.bean.OpenChildEvent
import com.galletia.zsread.modules.book.config.ZSReadConfig
import kotlin.reflect.jvm.jvmName

class PageAnimClickHandler(
    private val owner: AutoContentFragment,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> owner.closeMenu(false)
            1 -> owner.readBookWrap?.invoke()
            2 -> {
                val config = ZSReadConfig
                // Kinds 2 and 3 act only when the value actually changes, so clicking the mode
                // already active neither refreshes the buttons nor posts an AutoChangedEvent.
                if (config.autoPageAnim != 100) {
                    config.autoPageAnim = 100
                    owner.updateAutoModeButtons()
                    val event = AutoChangedEvent(100)
                    LiveEventBus.get<AutoChangedEvent>(AutoChangedEvent::class.jvmName).post(event)
                }
            }
            3 -> {
                val config = ZSReadConfig
                if (config.autoPageAnim != 2) {
                    config.autoPageAnim = 2
                    owner.updateAutoModeButtons()
                    val event = AutoChangedEvent(2)
                    LiveEventBus.get<AutoChangedEvent>(AutoChangedEvent::class.jvmName).post(event)
                }
            }
            else -> {
                owner.closeMenu(false)
                val event = OpenChildEvent("MODE_AUTO_PAGE_CLOSE")
                LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.jvmName).post(event)
            }
        }
    }
}

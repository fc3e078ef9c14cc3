/*
 * Runs one stateless callback picked by type, with the argument cast to whatever that branch
 * expects. Most branches post an OpenChildEvent that names a settings sub-panel, or a
 * NotebookEditEvent, on LiveEventBus. Others move a PageLayout to a page, format entities, regex
 * matches or map entries as strings, convert a percentage, or pass a speech rate on. Types 0, 1
 * and 28 do nothing and return Unit, as does any unlisted type such as 25. An argument of the
 * wrong type makes the cast throw ClassCastException.
 */
package com.galletia.zsread.modules.book.fragment

import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.event.bean.NotebookEditEvent
import com.galletia.zsread.event.bean.OpenChildEvent
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.browser.DownloadTaskFragment
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.galletia.zsread.utils.ToastHelper
import app.theme.DefaultThemeColors
import app.theme.TextThemeColor
import app.theme.ThemeColors

// 无捕获参数的单参回调，按类型分派
class EventDispatchAction(
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> return Unit
            1 -> return Unit
            2 -> {
                LiveEventBus.get<NotebookEditEvent>(NotebookEditEvent::class.java.name).post(NotebookEditEvent(false, ""))
                return Unit
            }
            3 -> {
                LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_FONT_TYPE"))
                return Unit
            }
            4 -> {
                LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_HEAD_FOOT"))
                return Unit
            }
            5 -> {
                LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_FONT_SETTING"))
                return Unit
            }
            6 -> {
                val colors = p1 as ThemeColors
                // The first matching check wins, and any ThemeColors that is neither of the two
                // named types opens the back color panel.
                when {
                    colors is DefaultThemeColors -> LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_CUSTOM_IMAGE"))
                    colors is TextThemeColor -> LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_CUSTOM_COLOR"))
                    else -> LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_BACK_COLOR"))
                }
                return Unit
            }
            7 -> {
                LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_PAGE_ANIM"))
                return Unit
            }
            8 -> {
                LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_AUTO_PAGE"))
                return Unit
            }
            9 -> {
                LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_MORE_SETTING"))
                return Unit
            }
            10 -> {
                val t = p1 as Throwable
                // Logs the failure with an empty message before telling the user that the save
                // failed.
                n0_2.error("", t)
                ToastHelper.showToast("保存失败")
                return Unit
            }
            11 -> {
                val h = p1 as BookHighlightEntity
                // For chapter 3, chapterStart 120, chapterEnd 180 and status 1, the text after the
                // prefix is " ch=3 120-180 st=1".
                return C6.r_2.c0(8, h.id) + " ch=" + h.chapter + " " + h.chapterStart + "-" + h.chapterEnd + " st=" + h.status
            }
            12 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                // An entry with key 2 and value 3 gives "2x3", and a null value prints as null.
                return key.toString() + "x" + value
            }
            13 -> {
                val m = p1 as PageLayout
                m.switchPage(h6.o_2.d(m.pageRecords))
                // Redraws after switching; type 14 does the same after going to page 0, while type
                // 15 switches without a redraw.
                ReadPageManager2.invalidateView()
                return Unit
            }
            14 -> {
                val m = p1 as PageLayout
                m.switchPage(0)
                ReadPageManager2.invalidateView()
                return Unit
            }
            15 -> {
                val m = p1 as PageLayout
                val off = ReadPositionManager.wordOffset
                // A negative wordOffset is treated as 0, and if no page covers the offset the
                // current page stays unchanged.
                val pi = m.findPageByOffset(if (off >= 0) off else 0)
                if (pi != null) {
                    m.switchPage(pi.index)
                }
                return Unit
            }
            16 -> {
                val mr = p1 as MatchResult
                return mr.value
            }
            17 -> {
                val mr = p1 as MatchResult
                // Needs a regex with at least one capture group; otherwise indexing groupValues[1]
                // throws.
                return mr.groupValues[1]
            }
            18 -> return (p1 as nl.siegmann.epublib.domain.Author).toString()
            19 -> return (p1 as nl.siegmann.epublib.domain.Author).toString()
            // With a captured group of " src=a.js" the result is <script src=a.js></script>, an
            // element with no body.
            20 -> return "<script" + (p1 as MatchResult).groupValues[1] + "></script>"
            // Turns a percentage into a fraction: 150 gives 1.5f and 5 gives 0.05f.
            21 -> return (p1 as Int).toFloat() / 100
            22 -> return p1 as Int
            23 -> {
                ZSAudioManager.applySpeechRate(p1 as Float)
                return Unit
            }
            24 -> {
                val b = p1 as BookChapterEntity
                // Chapter 12 with URL u gives "12:u".
                return b.chapterNo.toString() + ":" + b.chapterUrl
            }
            28 -> return Unit
            else -> return Unit
        }
    }
}

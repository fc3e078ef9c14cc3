/*
 * A single (Any?) -> Any? callback whose behaviour is fixed by the id given at construction. Each
 * branch first casts its argument to the type that case expects, so a wrong argument throws
 * ClassCastException before anything else runs. Ids 2, 3 and 5 flip a View's selected flag. Ids 6,
 * 9, 11, 13 and 14 pass a Throwable to n0_2.error. Id 10, and id 12 on true, post a
 * WebsiteGroupChangeEvent and return a new BookApi.pageWebsiteGroup() Observable. Every id outside
 * 0 to 14 posts a BookEditActionEvent.
 */
package com.galletia.zsread.modules.dialog

import android.view.View
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.data.internal.IIconNameColorAction
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.event.bean.WebsiteGroupChangeEvent
import com.galletia.zsread.server.internal.Page
import com.galletia.zsread.server.repo.BookApi
import io.reactivex.Observable
import kotlin.reflect.jvm.jvmName

class DialogActionHandler(@JvmField val id: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (id) {
            0 -> {
                val action = obj as IIconNameColorAction
                return Unit
            }
            1 -> {
                val idx = obj as Int
                return Unit
            }
            2 -> {
                val v = obj as View
                // Toggles the flag: an unselected view becomes selected, and a second call
                // reverses it.
                val newState = !v.isSelected
                v.isSelected = newState
                return Unit
            }
            3 -> {
                val v2 = obj as View
                val newState2 = !v2.isSelected
                v2.isSelected = newState2
                return Unit
            }
            4 -> {
                val file = obj as QuietDirModel
                return Unit
            }
            5 -> {
                val v3 = obj as View
                val newState3 = !v3.isSelected
                v3.isSelected = newState3
                return Unit
            }
            6 -> {
                val err = obj as Throwable
                n0_2.error("", err)
                return Unit
            }
            7 -> {
                val group = obj as WebsiteGroupBean
                return Unit
            }
            8 -> {
                val group2 = obj as WebsiteGroupBean
                return Unit
            }
            9 -> {
                val err2 = obj as Throwable
                n0_2.error("", err2)
                return Unit
            }
            10 -> {
                val group3 = obj as WebsiteGroupBean
                val alignment = WebsiteGroupChangeEvent()
                // The event goes out before the page request is returned, so observers hear of the
                // change even if the Observable is never subscribed. It is keyed by the class's
                // JVM name, and subscribers must use the same key.
                LiveEventBus.get<WebsiteGroupChangeEvent>(WebsiteGroupChangeEvent::class.jvmName).post(alignment)
                // One of the few branches that return a value other than Unit; the caller gets the
                // Observable.
                return BookApi.pageWebsiteGroup()
            }
            11 -> {
                val err3 = obj as Throwable
                n0_2.error("", err3)
                return Unit
            }
            12 -> {
                val success = obj as Boolean
                val observable: Observable<Page<WebsiteGroupBean>>
                // True behaves like id 10. False returns Observable.error with that message, so a
                // subscriber gets onError instead of a page, and no event is posted.
                if (success) {
                    val event = WebsiteGroupChangeEvent()
                    LiveEventBus.get<WebsiteGroupChangeEvent>(WebsiteGroupChangeEvent::class.jvmName).post(event)
                    observable = BookApi.pageWebsiteGroup()
                } else {
                    val t = Throwable("删除失败")
                    observable = Observable.error(t)
                }
                return observable
            }
            13 -> {
                val err5 = obj as Throwable
                n0_2.error("", err5)
                return Unit
            }
            14 -> {
                val err6 = obj as Throwable
                n0_2.error("", err6)
                return Unit
            }
            else -> {
                // Every id outside 0 to 14 lands here. The Boolean is only cast, never read; the
                // event is posted either way.
                val dispatchFlag = obj as Boolean
                // Posted under the class's JVM name, like the website-group events.
                val bookEvent = BookEditActionEvent()
                LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(bookEvent)
                return Unit
            }
        }
    }
}

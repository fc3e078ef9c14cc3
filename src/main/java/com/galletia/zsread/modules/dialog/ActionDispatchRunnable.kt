/*
 * Dispatches several small UI and data actions, each picked by an integer id and run on a receiver
 * and payload whose types that id fixes. The website-group cases start a BookApi request and store
 * the resulting disposable on the dialog that started it. The id 16 case shows a bottom message
 * bar on the activity's decor view and schedules a second instance of this class, with id 17, to
 * hide it. Other cases rename a book, switch the skin mode, stop audio playback, forward a website
 * or image to an activity, or store a calendar row height.
 */
package com.galletia.zsread.modules.dialog

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bookshelf.CalendarBaseAdapter
import app.bookshelf.CalendarItemHolder
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import com.galletia.zsread.R
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.data.model.SkinModeBean
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.calendar.CalendarBindingSetup
import com.galletia.zsread.modules.setting.ThemeActivity
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.galletia.zsread.modules.tts.ZSReaderAudioService
import com.galletia.zsread.modules.website.MyFavoriteActivity
import com.galletia.zsread.modules.website.WebImageActivity
import com.galletia.zsread.modules.website.WebsiteActivity
import com.galletia.zsread.modules.website.WebsiteHistoryActivity
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.ToastHelper
import app.permission.CallbackConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import app.click.ClickHandler
import app.rx.ApiCallMapper
import com.galletia.zsread.server.internal.Page
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// Runs one of several small actions, chosen by [id], on the given receiver and payload.
class ActionDispatchRunnable(
    val receiver: Any?,
    val payload: Any?,
    val id: Int,
) : Runnable {

    /**
     * Each id fixes the types of receiver and payload, and a mismatch throws ClassCastException;
     * any other id falls to the calendar branch.
     */
    override fun run() {
        // Ids 3, 4, 8, 11, 13 and 14 have no case of their own, so they reach the else branch like
        // any unknown id.
        when (id) {
            0 -> {
                val dialog = receiver as BookWebsiteGroupDialog
                val input = payload as EditContentDialog
                val bean = WebsiteGroupBean()
                // The edit dialog's typed text becomes the new group's name, and the same bean is
                // handed to the success handler.
                bean.name = input.subtitle
                // This chain has no observeOn, so its callbacks run on whatever thread the
                // observable emits on.
                val observable = BookApi.createWebsiteGroup(bean)
                dialog.loadDisposable = observable.subscribe(
                    CallbackConsumer(ClickHandler(dialog, bean, input, 13), 22),
                    CallbackConsumer(DialogActionHandler(6), 23)
                )
            }

            1 -> {
                val dialog = receiver as BookWebsiteGroupManageDialog
                val group = payload as WebsiteGroupBean
                // The delete is followed through flatMap by a second observable, and results move
                // to the main thread before the handlers touch the dialog.
                val observable = BookApi.deleteWebsiteGroup(group.id)
                    .flatMap(ApiCallMapper(DialogActionHandler(12), 14) as Function<Any?, ObservableSource<Page<WebsiteGroupBean>>>)
                    .observeOn(AndroidSchedulers.mainThread())
                // The delete started from a row keeps its own disposable on the dialog.
                dialog.adapterDisposable = observable.subscribe(
                    CallbackConsumer(WebsiteGroupDialogHandler(dialog, 2), 28),
                    CallbackConsumer(DialogActionHandler(13), 29)
                )
            }

            2 -> {
                val dialog = receiver as BookWebsiteGroupManageDialog
                val input = payload as EditContentDialog
                val bean = WebsiteGroupBean()
                bean.name = input.subtitle
                // This uses the same shape as the delete case: create, then flatMap, then delivery
                // on the main thread.
                val observable = BookApi.createWebsiteGroup(bean)
                    .flatMap(ApiCallMapper(DialogActionHandler(10), 13) as Function<Any?, ObservableSource<Page<WebsiteGroupBean>>>)
                    .observeOn(AndroidSchedulers.mainThread())
                // The create started from the "new group" row keeps its own disposable on the
                // dialog.
                dialog.clickDisposable = observable.subscribe(
                    CallbackConsumer(WebsiteGroupDialogHandler(dialog, 0), 25),
                    CallbackConsumer(DialogActionHandler(11), 26)
                )
            }

            // The rename result reaches a DialogActionHandler through the completion lambda.
            5 -> BookConvertHelper.renameBook(
                receiver as BookEntity,
                (payload as EditContentDialog).subtitle
            ) { DialogActionHandler(29)(it) }

            6 -> {
                val mode = receiver as SkinModeBean
                val it = payload as ThemeActivity
                // The skin manager switches first. The adapter then records the new mode id and
                // redraws every row so the selection shown matches.
                ThemeSkinManager.switchMode(mode)
                val adapter = it.modeAdapter
                adapter.currentMode = mode.id
                adapter.notifyDataSetChanged()
            }

            7 -> {
                // A null context only skips stopping the service. The shared playback state is
                // still cleared, and onDismiss still runs.
                val context = receiver as Context?
                @Suppress("UNCHECKED_CAST")
                val onDismiss = payload as () -> Unit
                val controller = ZSAudioManager.session
                if (controller != null) {
                    // Any live session is reset before the service is stopped.
                    controller.resetPlayback()
                }
                context?.stopService(
                    Intent(context, ZSReaderAudioService::class.java)
                )
                ZSAudioManager.currentBookId = ""
                ZSAudioManager.playState = 0
                ZSAudioManager.playPosition = -1L
                // onDismiss runs last, after every playback field has been reset, whether or not a
                // session or context existed.
                onDismiss()
            }

            // The !! throws NullPointerException when the website has no id, before the activity
            // is called.
            9 -> (receiver as MyFavoriteActivity).requestDeleteWebsite((payload as IWebsite).id!!)
            10 -> (receiver as WebImageActivity).saveImage(payload as String)
            12 -> (receiver as WebsiteActivity).requestDeleteWebsite((payload as IWebsite).id!!)
            // History removal is keyed on localId, not on id as in cases 9 and 12.
            15 -> (receiver as WebsiteHistoryActivity).requestRemove(o_2.b((payload as IWebsite).localId))
            16 -> {
                val activity = receiver as FragmentActivity
                val finish = payload as String
                val root = activity.window.decorView
                // The bar is inflated and attached only once per decor view. Later calls reuse it
                // and only change the text and the timer.
                if (root.findViewById<View>(R.id.toast_layout) == null && root is FrameLayout) {
                    val parent: ViewGroup = root
                    val bind = ToastHelper.inflateMessage(finish)
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.BOTTOM
                    // This lifts the bar 56 dp above the bottom edge of the window.
                    params.bottomMargin = ConvertUtils.dp2px(56.0f)
                    parent.addView(bind.root, params)
                }
                // Looked up from the decor view, so it resolves whether the bar was just added or
                // added earlier.
                val tvMessage = root.findViewById<TextView>(R.id.tv_message)!!
                // The message wraps the payload string in fixed escaped text.
                tvMessage.text = "\u662f\u5426\u7acb\u5373\u6253\u5f00\u3010" + finish + "\u3011"
                // Cancels a hide still pending from an earlier call, found through the view tag.
                // For example, calls at 0 ms and 1500 ms leave one hide, which fires at 3500 ms.
                tvMessage.removeCallbacks(tvMessage.getTag(R.id.tv_message) as? Runnable)
                // The hide step passes the decor view as receiver and the activity as payload,
                // matching what case 17 casts them to.
                val hide = ActionDispatchRunnable(root, activity, 17)
                tvMessage.setTag(R.id.tv_message, hide)
                tvMessage.postDelayed(hide, 2000L)
                // The bar is made visible and animated in on every call, even when it is already
                // showing.
                root.findViewById<View>(R.id.toast_layout)!!.visibility = View.VISIBLE
                root.findViewById<View>(R.id.toast_layout)!!.startAnimation(
                    AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in)
                )
            }

            17 -> {
                val root = receiver as View
                val activity = payload as FragmentActivity
                // Visibility goes to GONE before the slide-out animation is started.
                root.findViewById<View>(R.id.toast_layout)!!.visibility = View.GONE
                root.findViewById<View>(R.id.toast_layout)!!.startAnimation(
                    AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out)
                )
            }

            else -> {
                val holder = receiver as CalendarItemHolder
                val adapter = payload as CalendarBaseAdapter
                // This reads the row's laid-out height. Before layout it is 0, and that 0 would be
                // stored on the activity.
                val height = holder.binding.root.height
                (adapter as CalendarBindingSetup).activity.calendarItemHeight = height
            }
        }
    }
}

/*
 * Shows a popup menu card over an activity. show() first sizes the card to the widest MenuModel.
 * On the first call it creates a full-screen FrameLayout in the decor view and inflates the card
 * into it. It then posts DispatchRunnable to display the card. The controller keeps the root, the
 * card, the adapter and the last width, so later calls reuse these views. menuItems is handed to
 * the adapter only when the card is first built. Tapping the root calls dismiss().
 */
package app.menu

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.feng.skin.manager.listener.ISkinUpdate
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.PopupMenuBinding
import com.galletia.zsread.modules.base.BaseActivity
import app.res.AnimRes
import app.res.ColorResources
import app.res.ViewIds
import app.task2.DispatchRunnable

/**
 * 弹出菜单
 */
class PopupMenuController(
    private val activity: BaseActivity<*>,
    authorView: AppCompatImageView
) : ISkinUpdate {
    val anchorView: View = authorView
    val bounds = Rect()
    /**
     * The in animations are public, while the out animations are used only by dismiss.
     */
    val popupBgIn =
        AnimationUtils.loadAnimation(activity, AnimRes.anim_popup_bg_in)
    private val popupBgOut =
        AnimationUtils.loadAnimation(activity, AnimRes.anim_popup_bg_out)
    val popupIn = AnimationUtils.loadAnimation(activity, AnimRes.anim_popup_in)
    private val popupOut = AnimationUtils.loadAnimation(activity, AnimRes.anim_popup_out)

    init {
        // Registers for skin updates, whose callback here does nothing.
        activity.setSkinCallback(this)
    }

    /** Called with the position of the item clicked. */
    var menuHelper: (Int) -> Unit = {}
    val menuItems = arrayListOf<MenuModel>()
    private var rootLayout: FrameLayout? = null
    private var popupView: CardView? = null
    /**
     * Starts at 0, so the first show with a positive width always writes the card's layout params.
     */
    private var lastWidth = 0
    var adapter: DelegateHolder? = null

    private val binding = lazy {
        PopupMenuBinding.inflate(activity.layoutInflater)
    }

    companion object {

        @JvmStatic
        fun show(controller: PopupMenuController) {
            val activity = controller.activity
            val binding = controller.binding
            val menuItems = controller.menuItems
            // For example, item widths 150 and 230 measure as 150 and 200, giving 200. An empty
            // list gives 0, and show returns before creating any view.
            val maxWidth = menuItems.maxOfOrNull { it.measureWidth() } ?: 0
            if (maxWidth <= 0) {
                return
            }
            val popupRoot = controller.rootLayout ?: run {
                (activity.window.decorView as ViewGroup).run {
                    // Reuses a decor child with id menu_popup_root when present. Otherwise it adds
                    // a match-parent FrameLayout (-1, -1) that stays invisible until shown.
                    findViewById<FrameLayout>(ViewIds.menu_popup_root) ?: FrameLayout(activity).also {
                        addView(it, ViewGroup.LayoutParams(-1, -1))
                        it.visibility = View.INVISIBLE
                        // Tapping the dimmed area outside the card dismisses the menu.
                        k4_2.setDebouncedClick(it) { controller.dismiss() }
                    }
                }.also {
                    controller.rootLayout = it
                }
            }
            // The binding is lazy, so the card and its list are inflated at most once per
            // controller.
            val popupView = controller.popupView ?: binding.value.let {
                val popupView = it.root
                popupRoot.addView(popupView)
                it.rvMenu.layoutManager = LinearLayoutManager(activity)
                it.rvMenu.adapter = DelegateHolder(controller)
                    .apply {
                        controller.adapter = this
                        setNewData(menuItems)
                    }
                controller.popupView = popupView
                popupView
            }
            // Layout params are rewritten only when the widest item changes. A height of -2 is
            // wrap content.
            if (maxWidth != controller.lastWidth) {
                (popupView.layoutParams as FrameLayout.LayoutParams).run {
                    width = maxWidth
                    height = -2
                    popupView.layoutParams = this
                    controller.lastWidth = maxWidth
                }
            }

            // The root's background colour is set again on every show.
            popupRoot.setBackgroundColor(j4_2.e(ColorResources.zs_black_3))

            // Display is deferred through post on the card's queue. DispatchRunnable receives the
            // controller, the card and the root.
            popupView.post(
                DispatchRunnable(
                    controller,
                    popupView,
                    popupRoot
                )
            )
        }

    }

    /**
     * Does nothing if show never built both views.
     */
    fun dismiss() {
        rootLayout?.let { root ->
            popupView?.let { popup ->
                root.startAnimation(popupBgOut)
                popup.startAnimation(popupOut)
                // The root stays visible while the out animations play, and only the delayed
                // callback sets it to GONE.
                activity.timeDelay(290) {
                    root.visibility = View.GONE
                }
            }
        }
    }

    override fun onThemeUpdate() {
    }

}

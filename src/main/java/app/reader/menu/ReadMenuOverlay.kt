/*
 * Manages the reading screen's menu overlay, which is inflated from a ViewStub on first use and
 * then cached in binding. ensureBinding wires the click mask, the five bottom tabs, the listen
 * button and the title bar through TitleProxy, then applies nav-bar height, theme and note-mode
 * state. Methods that touch views either build the overlay first or skip their view work while
 * binding is null. menuCallback must be set before the overlay is first built or shown, because
 * theme setup and show/hide call into it. The block at the end exposes the same state and actions
 * under the names the reading screen uses.
 */
package app.reader.menu

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewStub
import com.blankj.utilcode.util.BarUtils
import com.google.android.gms.internal.mlkit_common.b7
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.google.android.gms.internal.mlkit_language_id_common.H_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.LayoutReadOverlayBinding
import com.galletia.zsread.modules.book.DispatchRunnable
import com.galletia.zsread.modules.book.ReadLongClickListener
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.book.wrap.ReadBookLayoutAction
import com.galletia.zsread.modules.book.wrap.call.IMenuCallback
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.utils.DebouncedClickListener
import com.galletia.zsread.widget.titlebar.TitleProxy
import debuglog.DebugLogger
import java.util.concurrent.atomic.AtomicBoolean

class ReadMenuOverlay(private val viewStub: ViewStub) {
    var binding: LayoutReadOverlayBinding? = null
    val inflated = AtomicBoolean(false)
    /**
     * Bottom tabs in click-index order: chapters 0, notebook 1, progress 2, night switch 3,
     * settings 4. The list stays empty until ensureBinding fills it.
     */
    private val menuItems by lazy {
        mutableListOf<View>()
    }

    var menuFragment: BaseReadMenuFragment<*>? = null
    /**
     * Must be assigned before ensureBinding runs. updateTheme reaches updateMenuSelection, which
     * asks isNightMode() for the night tab.
     */
    lateinit var menuCallback: IMenuCallback
    var callbackWrap: ReadBookLayoutAction? = null
    var secondaryWrap: ReadBookLayoutAction? = null
    /**
     * ensureBinding copies isListening and titleSelected into the listen button and catalog icon
     * when it builds the views. updateListenButtons reads isNoteMode each time it runs, so set it
     * first and then call that method.
     */
    var isListening = false
    var isNoteMode = false
    var titleProxy: TitleProxy? = null
    var titleSelected = false

    val pageState = IncrementingCounter()

    /**
     * A menu callback that hands everything to [delegate] except the overlay's shown state, which
     * goes to [onShow].
     */
    class MenuCallback(private val delegate: IMenuCallback, private val onShow: (Boolean) -> Unit) :
        IMenuCallback by delegate {
        override fun onShowStatus(show: Boolean) = onShow(show)
    }

    fun ensureBinding(): LayoutReadOverlayBinding {
        val existing = binding
        // A second call returns the cached binding, so listeners are attached and menuItems is
        // filled only once.
        if (existing != null) return existing

        val root = viewStub.inflate()
        val inflatedBinding = LayoutReadOverlayBinding.bind(root)
        // binding is stored before the update calls below because updateNavBarHeight, updateTheme
        // and updateListenButtons return early while it is null.
        binding = inflatedBinding
        k4_2.setDebouncedClick(inflatedBinding.viewClickMask, MenuCallClick(this, 0))
        // 在 Activity 的 decorView 上监听 WindowInsets
        val activity = k4_2.findActivity(inflatedBinding.root)
        activity?.window?.decorView?.setOnApplyWindowInsetsListener(
            OverlayInsetsListener(inflatedBinding, this)
        )

        menuItems += inflatedBinding.llReadChapters
        menuItems += inflatedBinding.llReadNotebook
        menuItems += inflatedBinding.llReadProgress
        menuItems += inflatedBinding.llSwitchNight
        menuItems += inflatedBinding.llReadSettings
        // Each tab's listener gets the tab's position in menuItems, the same indices that
        // getSelectedIndex and updateMenuSelection use.
        menuItems.forEachIndexed { index, view ->
            view.setOnClickListener(
                MenuTabClick(this, index)
            )
        }
        k4_2.setDebouncedClick(inflatedBinding.apBookListen, MenuCallClick(this, 1))
        inflatedBinding.apBookListen.setOnLongClickListener(
            ReadLongClickListener(this, 2)
        )
        inflatedBinding.apBookListen.setPlaying(isListening)
        val proxy = TitleProxy()
        proxy.titleLayout = inflatedBinding.root.findViewById(R.id.cl_title_root)
        proxy.findViews()
        titleProxy = proxy
        val iconRes = R.mipmap.ic_read_search_title
        val searchClick = ReaderClickListener(this, 0)
        proxy.menuImage?.let { icon ->
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setOnClickListener(DebouncedClickListener(searchClick))
        }
        titleProxy?.setRightImagePadding(j4_2.a(13))
        titleProxy?.setRightImage(R.drawable.draw_catalog_sel, ReaderClickListener(this, 1))
        titleProxy?.rightImage?.isSelected = titleSelected
        // The content container starts INVISIBLE. showContainer reveals it, and showOverlay hides
        // it again on every show.
        inflatedBinding.container.visibility = View.INVISIBLE
        BarUtils.isNavBarVisible(k4_2.findActivity(inflatedBinding.root)!!)
        // menuItems is already filled here, so the updateMenuSelection call at the end of
        // updateTheme sets the night tab from menuCallback.
        updateNavBarHeight()
        updateTheme()
        updateListenButtons()
        H_2.b("init", inflatedBinding)
        return inflatedBinding
    }

    fun isOverlayVisible(): Boolean = binding?.root?.visibility == View.VISIBLE

    /**
     * Each show resets the overlay: it hides the container, deselects every tab except the night
     * switch by passing -1, and shows the title and bottom bar. menuCallback is then told true,
     * and a DispatchRunnable is posted to the root.
     */
    fun showOverlay() {
        val current = ensureBinding()
        if (current.root.visibility != View.VISIBLE) {
            current.root.visibility = View.VISIBLE
        }
        current.container?.visibility = View.INVISIBLE
        updateMenuSelection(-1)
        titleProxy?.titleLayout?.let { b7.a(it, true) }
        showMenuBottom()
        menuCallback.onShowStatus(true)
        H_2.b("show", current)
        current.root.post(DispatchRunnable(current, 25))
    }

    /**
     * Unlike showOverlay, this only makes the root visible; tab selection, bars and menuCallback
     * are left as they are.
     */
    fun ensureVisible(): LayoutReadOverlayBinding {
        val current = ensureBinding()
        if (current.root.visibility != View.VISIBLE) {
            current.root.visibility = View.VISIBLE
        }
        return current
    }

    /**
     * GONE takes the overlay out of layout. menuCallback is told false even if the stub was never
     * inflated.
     */
    fun hideOverlay() {
        H_2.b("hide", binding)
        binding?.root?.visibility = View.GONE
        menuCallback.onShowStatus(false)
    }

    fun showContainer() {
        val current = ensureBinding()
        current.container.visibility = View.VISIBLE
    }

    fun hideTitleRoot() {
        titleProxy?.titleLayout?.let { b7.a(it, false) }
    }

    fun showMenuBottom() {
        binding?.layoutMenuBottom?.apply { visibility = View.VISIBLE }
    }

    fun hideBottomMenu() {
        binding?.layoutMenuBottom?.apply { visibility = View.GONE }
    }

    /**
     * Logs only when DebugLogger is enabled. It then closes the current sheet without animation
     * and drops the reference, so currentDialog reads null afterwards.
     */
    fun hideMenu() {
        if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
            DebugLogger.log(
                "ZSReadMenu", "error",
                I_2.g(
                    5, "menu.hide ",
                    "anim=false ref=${menuFragment?.javaClass?.simpleName} overlay=${isOverlayVisible()}",
                    "ZSReadMenu"
                )
            )
        }
        menuFragment?.hideSheet(false)
        menuFragment = null
    }

    /**
     * Returns the position of the first selected tab other than the night switch, whose selection
     * tracks day mode instead. With progress selected it returns 2; with only the night switch
     * selected it returns -1. Before inflation menuItems is empty, so the loop never calls
     * ensureBinding and the result is -1.
     */
    fun getSelectedIndex(): Int {
        var index = 0
        for (item in menuItems) {
            if (item.isSelected && item != ensureBinding().llSwitchNight) return index
            index++
        }
        return -1
    }

    /**
     * Selects only the tab at index and deselects the rest, while the night switch is selected
     * whenever menuCallback reports day mode. Passing -1 deselects every ordinary tab.
     */
    fun updateMenuSelection(index: Int) {
        var idx = 0
        menuItems.forEach { item ->
            if (item == ensureBinding().llSwitchNight) {
                item.isSelected = !menuCallback.isNightMode()
            } else {
                item.isSelected = idx == index
            }
            idx += 1
        }
    }

    fun updateNavBarHeight() {
        val current = binding ?: return
        val params = current.viewNavigateBar.layoutParams
        val activity = k4_2.findActivity(current.root)
        // Falls back to BarUtils when no Activity is found. The height is kept at least 1, so a
        // zero-height nav bar still gives a 1-pixel view.
        val targetHeight = (if (activity != null) j4_2.b(activity) else BarUtils.getNavBarHeight())
            .coerceAtLeast(1)
        // Layout params are reassigned only when the height changes, which spares a layout request
        // when nothing moved.
        if (params.height != targetHeight) {
            params.height = targetHeight
            current.viewNavigateBar.layoutParams = params
        }
    }

    /**
     * In note mode the read-aloud icon switches to the crop drawable, and the listen button and
     * the title's right and menu images are hidden. Otherwise the notebook drawable shows and
     * those views return.
     */
    fun updateListenButtons() {
        val current = binding ?: return
        current.ivReadAloud.setImageResource(
            if (isNoteMode) R.drawable.draw_book_crop else R.drawable.draw_book_notebook
        )
        current.apBookListen.visibility =
            if (isNoteMode) View.GONE else View.VISIBLE
        titleProxy?.setRightImageVisible(!isNoteMode)
        titleProxy?.menuImage?.visibility = if (isNoteMode) View.GONE else View.VISIBLE
    }

    fun updateTheme() {
        val current = binding ?: return
        val root = current.root
        val isNight = l0_2.c(root.context)
        // In this block, background colors the title's icons and text, and primaryColor fills the
        // title bar.
        titleProxy?.let { proxy ->
            val background = if (isNight) {
                ThemeColorManager.backColor
            } else {
                j4_2.c(R.color.skin_main_title_color)
            }
            val primaryColor = if (isNight) {
                ThemeColorManager.tintColor
            } else {
                j4_2.c(R.color.skin_background_fill)
            }
            proxy.titleBackground?.apply {
                // The background tint is cleared first so it does not recolor the fill applied
                // below. Any exception from clearing it is ignored.
                try {
                    backgroundTintList = null
                } catch (e: Exception) {
                }
                ThemeColorManager.animateBackColor(this, primaryColor) {
                    proxy.titleBackground?.setBackgroundColor(primaryColor)
                }
            }
            proxy.menuImage?.setColorFilter(background, PorterDuff.Mode.SRC_ATOP)
            proxy.rightImage?.setColorFilter(background, PorterDuff.Mode.SRC_ATOP)
            proxy.backButton?.setColorFilter(background, PorterDuff.Mode.SRC_ATOP)
            proxy.leftText?.setTextColor(background)
            proxy.titleText?.setTextColor(background)
            proxy.rightText?.setTextColor(background)
        }

        // Night mode takes its colors from ThemeColorManager and returns early. Day mode below
        // uses the skin title and fill resources.
        if (isNight) {
            current.apply {
                val tint = ThemeColorManager.tintColor
                ThemeColorManager.animateBackColor(
                    layoutMenuBottom, tint
                ) { layoutMenuBottom.setBackgroundColor(tint) }
                viewNavigateBar.setBackgroundColor(tint)
                k4_2.tintImage(ivReadMode, ThemeColorManager.backColor)
                k4_2.tintImage(ivReadAloud, ThemeColorManager.backColor)
                k4_2.tintImage(ivReadProgress, ThemeColorManager.backColor)
                k4_2.tintImage(ivReadSetting, ThemeColorManager.backColor)
                k4_2.tintImage(ivCatalog, ThemeColorManager.backColor)
                apBookListen.applyThemeColors()
            }
            // Selection is reapplied with the current index, so the night tab reflects the new
            // mode and the chosen tab stays selected.
            updateMenuSelection(getSelectedIndex())
            return
        }

        current.apply {
            val tint = j4_2.c(R.color.skin_main_title_color)
            val base = j4_2.c(R.color.skin_background_fill)
            ThemeColorManager.animateBackColor(
                layoutMenuBottom, base
            ) { layoutMenuBottom.setBackgroundColor(base) }
            viewNavigateBar.setBackgroundColor(base)
            k4_2.tintImage(ivReadMode, tint)
            k4_2.tintImage(ivReadAloud, tint)
            k4_2.tintImage(ivReadProgress, tint)
            k4_2.tintImage(ivReadSetting, tint)
            k4_2.tintImage(ivCatalog, tint)
            apBookListen.applyThemeColors()
        }
        updateMenuSelection(getSelectedIndex())
    }

    // ---------------- as the reading screen names them ----------------

    /** Each show of a menu sheet takes a token; a hide with an older token is stale. */
    val tokens: IncrementingCounter get() = pageState

    /**
     * Reads and writes menuFragment directly, so it shares state with hideMenu.
     */
    var currentDialog: BaseReadMenuFragment<*>?
        get() = menuFragment
        set(value) { menuFragment = value }

    val callback: IMenuCallback get() = menuCallback

    /**
     * Each alias below forwards to a method above; menuBinding inflates the stub on its first
     * call.
     */
    fun menuBinding(): LayoutReadOverlayBinding = ensureBinding()

    fun selectTab(index: Int) = updateMenuSelection(index)

    fun prepareShow() = showContainer()

    fun hideTopBar() = hideTitleRoot()

    fun showBottomBar() = showMenuBottom()

    fun hideBottomBar() = hideBottomMenu()
}

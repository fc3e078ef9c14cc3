/*
 * Manages a floating menu for selected reader text that is inflated from a ViewStub on first use.
 * inflateBinding inflates the stub once, attaches the grids and horizontal lists to lazily built
 * adapters, loads them from MenuDataHolder, LineStyle and HighlightColor, and registers the click
 * rows. Callers set anchorRect, positive and highlightBounds, then call positionWhenLaidOut. That
 * method waits until the views have real heights, lets placePopup set the menu's top margin and
 * then makes the root visible. updateListVisibility switches between the "last" and "more" item
 * lists, and openWebPage closes the menu through popupCallback before opening a web page.
 */
package app.reader.menu

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.reader.model.MenuDataHolder
import app.theme.HighlightColor
import app.theme.LineStyle
import com.blankj.utilcode.util.BarUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.google.android.gms.internal.mlkit_common.w6
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.LayoutReadPopupBinding
import com.galletia.zsread.modules.book.wrap.HighlightMenuContext
import com.galletia.zsread.modules.book.wrap.HighlightMenuPlacementResult
import com.galletia.zsread.modules.book.wrap.call.IPopupCallback
import com.galletia.zsread.modules.browser.WebContentActivity
import debuglog.DebugLogger
import kotlin.math.max
import kotlin.math.min

/**
 * 选中文本后的浮动菜单弹窗
 */
class SelectionMenuPopup(val viewStub: ViewStub) {

    /** ViewStub 惰性展开后的绑定 */
    var binding: LayoutReadPopupBinding? = null

    /** 菜单基准矩形（文本选择框位置） */
    var anchorRect: RectF? = null

    /** 为 true 时优先把菜单放在基准矩形下方 */
    var positive: Boolean = false

    /**
     * When this is non-null, placePopup positions the menu around the highlighted line and ignores
     * anchorRect and positive.
     */
    var highlightBounds: HighlightMenuContext? = null

    var popupOffset: Int = 0

    /** 当前选中的文本内容 */
    var selectedText: String = ""

    /** 已存在的高亮实体 */
    var highlightEntity: BookHighlightEntity? = null

    var selectionActive = false

    /** 菜单列表适配器（惰性） */
    val menuAdapter: Lazy<MenuItemAdapter> = q7.b { MenuItemAdapter(this) }

    /** "更多"菜单列表适配器（惰性） */
    val moreAdapter: Lazy<MenuItemAdapter> = q7.b { MenuItemAdapter(this) }

    /** 线条样式选择适配器（惰性） */
    val styleModeAdapter: Lazy<MenuLineModelAdapter> = q7.b { MenuLineModelAdapter(this) }

    /** 颜色选择适配器（惰性） */
    val styleColorAdapter: Lazy<MenuLineColorAdapter> = q7.b { MenuLineColorAdapter(this) }

    /** 弹窗回调 */
    @JvmField
    var popupCallback: IPopupCallback = object : IPopupCallback {
        // By default the callback ignores dismiss and colour requests and never intercepts an
        // item; callers replace it to receive these events.
        override fun onPopupDismiss() {
        }

        override fun onInterceptItem(entity: BookHighlightEntity?, item: MenuDataHolder): Boolean = false

        override fun onSelectColor(defColor: Int, block: (Int) -> Any?) {
        }
    }

    /** 弹窗是否可见 */
    val isPopupVisible: Boolean
        get() = binding?.root?.visibility == View.VISIBLE

    /** 启动网页进行搜索：title 为页面标题，url 为要打开的地址 */
    fun openWebPage(title: String, url: String) {
        // An empty or whitespace-only selection neither dismisses the menu nor opens a page.
        if (selectedText.isBlank()) return
        popupCallback.onPopupDismiss()
        val context = viewStub.context
        // WebContentActivity reads its title from "desc" and the address from "path".
        val intent = Intent(context, WebContentActivity::class.java)
            .putExtra("desc", title)
            .putExtra("path", url)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** 首次展开 ViewStub，完成初始化和事件绑定 */
    fun inflateBinding(): LayoutReadPopupBinding {
        // A ViewStub can be inflated only once, so the binding is cached right away and later
        // calls return it without inflating again.
        var b = binding
        if (b == null) {
            b = LayoutReadPopupBinding.bind(viewStub.inflate())
            binding = b

            val ctx = b.root.context
            // Both item grids use five columns.
            b.recyclerView.layoutManager = GridLayoutManager(ctx, 5)
            b.recyclerMore.layoutManager = GridLayoutManager(ctx, 5)
            b.recyclerView.adapter = menuAdapter.value
            b.recyclerMore.adapter = moreAdapter.value

            b.rvMenuStyleMode.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            b.rvMenuStyleColor.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            b.rvMenuStyleMode.adapter = styleModeAdapter.value
            b.rvMenuStyleColor.adapter = styleColorAdapter.value

            // The four click rows share one listener class and are told apart by the codes 0 to 3.
            k4_2.setDebouncedClick(b.llMenuLast, WordLookupListener(this, 0))
            k4_2.setDebouncedClick(b.llMenuMore, WordLookupListener(this, 1))
            k4_2.setDebouncedClick(b.tvBaiduEncyclopedia, WordLookupListener(this, 2))
            k4_2.setDebouncedClick(b.tvYoudaoDictionary, WordLookupListener(this, 3))

            // The adapters are filled before updateListVisibility runs, because it decides
            // visibility from their item counts.
            menuAdapter.value.setNewData(MenuDataHolder.lastItems)
            moreAdapter.value.setNewData(MenuDataHolder.moreItems)
            styleModeAdapter.value.setNewData(LineStyle.styleModes)
            styleColorAdapter.value.setNewData(HighlightColor.colors)
            updateListVisibility(true)
        }

        return b
    }

    /** 等待弹窗布局完成，然后定位到正确的位置 */
    fun positionWhenLaidOut(b: LayoutReadPopupBinding) {
        val root = b.root
        // Heights are valid only after layout with no pending request; then the menu is placed at
        // once, otherwise placement waits for the next layout. In both cases a null anchorRect
        // leaves the root's visibility as it was.
        if (root.isLaidOut && !root.isLayoutRequested) {
            anchorRect?.let {
                placePopup(this, b, it, positive, highlightBounds)
                b.root.visibility = View.VISIBLE
            }
        } else {
            // anchorRect is read when the layout completes, so a rectangle set in between is the
            // one used.
            root.doOnNextLayout {
                anchorRect?.let { rect ->
                    placePopup(this, b, rect, positive, highlightBounds)
                    b.root.visibility = View.VISIBLE
                }
            }
        }
        // Requesting layout on the menu starts a new layout pass, which also runs a waiting
        // doOnNextLayout callback.
        b.llMenuRoot.requestLayout()
    }

    /**
     * 切换列表可见性（last 列表 / more 列表 交替显示）
     * @param getOperActionTag 为 true 时显示 last 列表
     */
    fun updateListVisibility(getOperActionTag: Boolean) {
        // Before inflation there are no views to update.
        val b = binding ?: return
        val hasLast = menuAdapter.value.getActualSize() > 0
        val hasMore = moreAdapter.value.getActualSize() > 0
        // With true, the last list shows and the more icon appears if the more list has items;
        // with false it is the reverse. An empty list keeps both its list and its switch icon
        // hidden. For example, an empty last list with true shows no list, only the more icon.
        b.recyclerView.visibility = if (getOperActionTag && hasLast) View.VISIBLE else View.GONE
        b.recyclerMore.visibility = if (!getOperActionTag && hasMore) View.VISIBLE else View.GONE
        b.ivMenuLast.visibility = if (!getOperActionTag && hasLast) View.VISIBLE else View.GONE
        b.ivMenuMore.visibility = if (getOperActionTag && hasMore) View.VISIBLE else View.GONE
    }

    companion object {
        /** 根据高亮状态将菜单定位到合适位置 */
        @JvmStatic
        fun placePopup(popup: SelectionMenuPopup, view: LayoutReadPopupBinding, anchor: RectF, positive: Boolean, highlight: HighlightMenuContext?) {
            // These heights are zero until the views are laid out, which is why callers go through
            // positionWhenLaidOut.
            val rootH = view.root.height
            val menuH = view.llMenuRoot.height

            if (highlight != null) {
                val visibleTop = highlight.visibleTop
                val lineBottomView = highlight.lineBottomView
                val lineTopView = highlight.lineTopView
                val spacingPx = highlight.spacingPx
                // maxY is the lowest top margin that keeps the menu inside the root above the
                // status-bar allowance. Example: rootH 2000, menuH 300 and a status bar of 80 give
                // 1620.
                val maxY = (rootH - menuH).toFloat() - BarUtils.getStatusBarHeight()
                val aboveBottom = lineTopView - spacingPx
                val aboveTopMargin = (aboveBottom - menuH).toFloat()
                // Above placement is allowed only if the menu bottom, spacingPx above the line
                // top, lies below visibleTop.
                val aboveLegal = aboveBottom > visibleTop

                var placement: HighlightMenuPlacementResult? = null
                if (aboveLegal) {
                    // Example with visibleTop 100, lineTopView 500, spacing 20 and menuH 300:
                    // aboveBottom is 480 and the top margin is max(100, min(180, 1620)) = 180,
                    // giving a bottom of 480. With lineTopView 350, the margin clamps to 100, the
                    // bottom of 400 exceeds 330.5 and the menu goes below instead.
                    val topMargin = max(visibleTop, min(aboveTopMargin, maxY)).toInt()
                    val resultTop = topMargin.toFloat()
                    val resultBottom = resultTop + menuH
                    // The half-pixel tolerance allows for float-to-int rounding of the top margin.
                    if (resultBottom <= aboveBottom + 0.5f) {
                        placement = HighlightMenuPlacementResult(topMargin, "above_highlight", resultTop, resultBottom)
                    }
                }
                if (placement == null) {
                    // Below placement starts spacingPx under the line bottom and is capped at
                    // maxY, with no lower clamp.
                    val topMargin = min(maxY, lineBottomView + spacingPx).toInt()
                    val resultTop = topMargin.toFloat()
                    placement = HighlightMenuPlacementResult(topMargin, "below_highlight", resultTop, resultTop + menuH)
                }

                // The menu's parent must use MarginLayoutParams for topMargin to apply.
                val params = view.llMenuRoot.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = placement.topMargin
                view.llMenuRoot.layoutParams = params
                if (DebugLogger.isEnabled()) {
                    val msg = "popupLayout placement=${placement.placement} " +
                        "highlight ${w6.a("offsetRect", anchor)}" +
                        " lineView=[${lineTopView.toInt()},${lineBottomView.toInt()}] " +
                        "menuH=$menuH rootH=$rootH visibleTop=${visibleTop.toInt()} " +
                        "topMargin=${placement.topMargin} menuBottom=${placement.menuBottom.toInt()} " +
                        "gapToLineTop=${(lineTopView - placement.menuBottom).toInt()} " +
                        "gapFromLineBottom=${(placement.menuTop - lineBottomView).toInt()}"
                    DebugLogger.printToLogcat(Log.DEBUG, "ZSSelectionMenu", msg)
                    DebugLogger.logToFile("ZSSelectionMenu", "debug", msg)
                }
                // Returning here keeps the fallback below from overwriting the highlight
                // placement.
                return
            }

            // 无高亮时的兜底：简单的上方/下方排列
            val maxY = (rootH - menuH).toFloat() - BarUtils.getStatusBarHeight()
            val minY = BarUtils.getStatusBarHeight().toFloat()
            val topMargin: Int
            val placement: String

            // When positive is true, the menu goes below the anchor unless its bottom passes maxY,
            // and then above. When it is false, the menu goes above when the space over the anchor
            // top is larger than menuH plus the status bar, otherwise below. Example: with minY 80
            // and menuH 300, an anchor top of 350 is not above 380, so the menu goes below.
            if (positive) {
                if (anchor.bottom > maxY) {
                    topMargin = max(minY, min(anchor.top - menuH, maxY)).toInt()
                    placement = "above_fallback(positive,bottom>maxY)"
                } else {
                    topMargin = min(maxY, anchor.bottom).toInt()
                    placement = "below(positive)"
                }
            } else {
                if (anchor.top > minY + menuH) {
                    topMargin = max(minY, min(anchor.top - menuH, maxY)).toInt()
                    placement = "above(negative)"
                } else {
                    topMargin = min(maxY, anchor.bottom).toInt()
                    placement = "below_fallback(negative,top<=minY+menuH)"
                }
            }

            val params = view.llMenuRoot.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin
            view.llMenuRoot.layoutParams = params
            // menuBottom is used only in the debug message.
            val menuBottom = topMargin + menuH
            if (DebugLogger.isEnabled()) {
                val msg = "popupLayout placement=$placement positive=$positive " +
                    "${w6.a("offsetRect", anchor)}" +
                    " menuH=$menuH rootH=$rootH " +
                    "minY=${minY.toInt()} maxY=${maxY.toInt()} " +
                    "topMargin=$topMargin menuBottom=$menuBottom " +
                    "gapToAnchorTop=${(anchor.top - menuBottom).toInt()} " +
                    "gapToAnchorBottom=${(topMargin - anchor.bottom).toInt()}"
                DebugLogger.printToLogcat(Log.DEBUG, "ZSSelectionMenu", msg)
                DebugLogger.logToFile("ZSSelectionMenu", "debug", msg)
            }
        }
    }
}

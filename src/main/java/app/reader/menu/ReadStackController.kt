/*
 * Controls a read-stack panel inflated from a ViewStub: it shows the panel, moves reading to a
 * chosen entry and hides it again, optionally going back to the saved place. show inflates and
 * wires the panel once and keeps the binding, so applyTheme does nothing before the first show.
 * push records the entry as stackModel and focusId, moves ReadPositionManager to its jump chapter
 * and shows the panel. release hides the panel, clears list, index and model, and with restore
 * returns reading to that model's chapter. The later members expose the same state under other
 * names, and restoreFocus re-lays the focused search hit on the current layout.
 */
package app.reader.menu

import android.view.View
import android.view.ViewStub
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.book.BaseReadStack
import com.galletia.zsread.data.book.ReadStackModel
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.databinding.LayoutReadStackBinding
import com.galletia.zsread.event.bean.ReadStackMode
import com.galletia.zsread.modules.book.wrap.ReadMenuController
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.res.DrawableIds
import app.reader.model.HighlightModel
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.wrap.ReadBookView

class ReadStackController(val viewStub: ViewStub, readMenuController: ReadMenuController) {
    var binding: LayoutReadStackBinding? = null
    val host: ReadMenuController
    var stackIndex = 0
    var stackMode: ReadStackMode
    var stackModel: ReadStackModel? = null
    var stackList: List<BaseReadStack>

    /**
     * A new controller starts in browse mode with no entries and index 0.
     */
    init {
        this.stackMode = ReadStackMode.BROWSE
        this.stackList = emptyList<ReadStackModel>()
        this.stackIndex = 0
        this.host = readMenuController
    }

    fun applyTheme() {

        // Before the first show there is no binding, so theming is skipped; show calls this right
        // after inflating.
        val binding = this.binding ?: return

        val mainColor = ThemeColorManager.backColor

        k4_2.tintImage(binding.llStackPrev, mainColor)

        k4_2.tintImage(binding.llStackNext, mainColor)

        k4_2.tintImage(binding.llStackList, mainColor)

        k4_2.tintImage(binding.llStackClose, mainColor)

        // The bar's card takes the theme's card colour (backCardColor).
        binding.cvSearchBottom.setCardBackgroundColor(ThemeColorManager.topMap)

        // The list button's icon follows stackMode at call time, so a mode change shows only after
        // applyTheme or refresh runs again.
        val searchMode = when (stackMode) {
            ReadStackMode.BROWSE -> DrawableIds.ic_book_notebook_sel
            ReadStackMode.SEARCH -> DrawableIds.ic_search_word_sel
        }
        binding.llStackList.setImageResource(searchMode)
    }

    fun show() {
        var binding = binding
        // 首次显示时填充 ViewStub 并绑定点击事件
        if (binding == null) {
            binding = LayoutReadStackBinding.bind(viewStub.inflate()).also { this.binding = it }

            // The mask and the close button only hide the panel; unlike release, they keep the
            // entries, index and model.
            k4_2.setDebouncedClick(binding.viewStackMask) { view: View? -> this.binding?.root?.visibility = View.GONE }

            // Each navigation button gets its own action code: 1 for previous, 2 for next and 3
            // for the list.
            k4_2.setDebouncedClick(binding.llStackPrev, ReadStackAction(this, 1))

            k4_2.setDebouncedClick(binding.llStackNext, ReadStackAction(this, 2))

            k4_2.setDebouncedClick(binding.llStackList, ReadStackAction(this, 3))

            k4_2.setDebouncedClick(binding.llStackClose) { view: View? -> this.binding?.root?.visibility = View.GONE }

            applyTheme()
        }
        binding.root.visibility = View.VISIBLE
    }

    /** Opens the reader at the entry's place and shows the panel. */
    fun push(stack: BaseReadStack) {
        // An entry that is not a ReadStackModel leaves stackModel null, so a later release(true)
        // does not move reading back.
        stackModel = stack as? ReadStackModel
        focusId = stack.jumpTag
        // The chapter index is updated before the content is refreshed for that chapter and its
        // jumpChapterIndex.
        ReadPositionManager.updateChapterIndex(stack.jumpChapter)
        ReadPositionManager.refreshContentData(stack.jumpChapter, stack.jumpChapterIndex)
        show()
    }

    /** Entering browse mode shows the panel; leaving it drops the entries. */
    fun setActive(active: Boolean) {
        if (active) show() else release(false)
    }

    /** Hides the panel and forgets the entries; with restore, goes back to where reading was. */
    fun release(restore: Boolean) {
        // The panel is hidden whether or not a binding exists; the model is kept in origin before
        // the fields are cleared.
        binding?.root?.visibility = View.GONE
        val origin = stackModel
        stackList = emptyList()
        stackIndex = 0
        stackModel = null
        if (restore && origin != null) {
            // Restoring uses the model's chapter and chapterIndex, not the jump fields that push
            // used.
            ReadPositionManager.updateChapterIndex(origin.chapter)
            ReadPositionManager.refreshContentData(origin.chapter, origin.chapterIndex)
        }
    }

    // ---------------- as the reading screen names them ----------------

    var mode: ReadStackMode
        get() = stackMode
        set(value) { stackMode = value }

    /** The search hits of the stack, shown on the page when focused. */
    var tempHighlights: List<HighlightModel> = emptyList()

    /** The entry the reader is on (its jumpTag). */
    var focusId: String = ""

    /**
     * Read from the host each time, so it follows whatever content view the host's layout holds.
     */
    val readView: ReadBookView get() = host.layout.contentView

    /** The panel's entries and where reading started. */
    val panel: ReadStackController get() = this

    var sources: List<BaseReadStack>
        get() = stackList
        set(value) { stackList = value }

    var model: ReadStackModel?
        get() = stackModel
        set(value) { stackModel = value }

    var currentIndex: Int
        get() = stackIndex
        set(value) { stackIndex = value }

    /**
     * Clears the same fields as release but leaves the panel's visibility and the reading position
     * untouched.
     */
    fun reset() {
        stackList = emptyList()
        stackIndex = 0
        stackModel = null
    }

    fun refresh() = applyTheme()

    fun jumpTo(stack: BaseReadStack) = push(stack)

    /** Lays the focused search hit out again on the current chapter's layout. */
    fun restoreFocus() {
        val layout = ReadPageManager2.currentLayout ?: return
        // Nothing happens without a current layout or a hit whose id equals focusId.
        val focused = tempHighlights.firstOrNull { it.id == focusId } ?: return
        val text = layout.staticLayout
        val model = focused.copy(lineStart = text.getLineForOffset(focused.startIndex), lineEnd = text.getLineForOffset(focused.endIndex))
        layout.addHighlight(model)
        // The layout's temporary highlights are left holding only the focused hit.
        layout.tempHighlights.clear()
        layout.tempHighlights.add(model)
    }
}

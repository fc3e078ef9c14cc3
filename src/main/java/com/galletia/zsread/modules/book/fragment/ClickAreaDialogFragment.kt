/*
 * Shows a 3x3 grid for setting which reader action each tap area triggers, with a card of actions
 * that is moved and scaled relative to the tapped cell. onFragmentCreated loads the actions for
 * the current ReadFormat from saved preferences, and ClickAreaGridAdapter reads them through
 * actions to draw each cell. selectedIndex and anchorView record the open cell: collapseActions
 * animates the card back toward anchorView, and resetClickArea shows the grid again. Host views
 * hidden by loadContentData are restored by clearPendingViews from hideRoot and onDestroyView, and
 * onDestroyView first cancels any running animator.
 */
package com.galletia.zsread.modules.book.fragment

import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.T_2
import app.animation.TaggedAnimatorListener
import com.blankj.utilcode.util.BarUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.database.dao.DaoCallbackDispatcher
import com.galletia.zsread.databinding.ClickAreaConfigDialogBinding
import com.galletia.zsread.modules.book.config.ClickActionConfig
import com.galletia.zsread.modules.book.config.ConfigItem
import com.galletia.zsread.modules.book.config.ReadFormat
import app.dispatch2.DispatchRunnable
import app.res.DimenIds
import app.res.ViewIds

class ClickAreaDialogFragment : BaseReadMenuFragment<ClickAreaConfigDialogBinding>() {
    /**
     * Must be set before the adapter binds, which is why loadContentData and updateStatusBar check
     * isInitialized before refreshing the grid.
     */
    lateinit var actions: ArrayList<ConfigItem>
    lateinit var gridAdapter: ClickAreaGridAdapter
    /**
     * The cell the action card is positioned against; while it is null getAnchorOffset returns
     * null, so collapseActions resets without animating.
     */
    var anchorView: View? = null
    var activeAnimator: ValueAnimator? = null
    private val contentView by lazy {
        ClickAreaConfigDialogBinding.inflate(layoutInflater)
    }
    val readFormat by lazy {
        // Falls back to EPUB when the argument is missing or is not a ReadFormat.
        arguments?.getSerializable("formatType") as? ReadFormat ?: ReadFormat.EPUB
    }
    @JvmField
    var selectedIndex = -1
    val visibleRect = Rect()
    /**
     * Reused by getAnchorOffset on each call; rootRect is filled only once and then kept for as
     * long as it is non-empty.
     */
    val rootRect = Rect()

    // Views of the host activity hidden while this dialog is shown, with their former visibility
    val hiddenViews = ArrayList<Pair<View, Int>>()

    @get:JvmName("contentBindingValue")

    private val contentBinding: ClickAreaConfigDialogBinding
        get() = contentView

    override fun getContentBinding(): ClickAreaConfigDialogBinding = contentBinding

    fun applyCardProgress(offset: Pair<Float, Float>, progress: Float) {
        // At progress 1 the card sits at its laid-out place at full size; at 0.25, remaining is
        // 0.75, so the card is shifted by three quarters of the anchor offset at a quarter of its
        // size.
        val remaining = 1.0f - progress
        contentBinding.llClickAreaCard.translationX = offset.first * remaining
        contentBinding.llClickAreaCard.translationY = offset.second * remaining
        contentBinding.llClickAreaCard.scaleX = progress
        contentBinding.llClickAreaCard.scaleY = progress
    }

    // Offset of the anchor cell's centre from the root's centre, or null when it can't be measured
    fun getAnchorOffset(): Pair<Float, Float>? {
        val anchor = anchorView ?: return null
        // Returns null when no part of the anchor is visible on screen.
        if (!anchor.getGlobalVisibleRect(visibleRect)) {
            return null
        }
        if (rootRect.isEmpty) {
            rootRect.set(0, 0, contentBinding.root.width, contentBinding.root.height)
        }
        if (rootRect.isEmpty) {
            return null
        }
        // Compares the anchor's global centre with the root's local centre: an anchor centred at
        // (200, 300) over a 1080x1920 root gives (-340, -660).
        return Pair(
            (visibleRect.centerX() - rootRect.centerX()).toFloat(),
            (visibleRect.centerY() - rootRect.centerY()).toFloat(),
        )
    }

    fun notifyGrid() {
        gridAdapter.notifyDataSetChanged()
    }

    // Restores the host views hidden in loadContentData
    fun clearPendingViews() {
        hiddenViews.forEach { pair ->
            pair.first.visibility = pair.second
        }
        hiddenViews.clear()
    }

    fun resetClickArea() {
        selectedIndex = -1
        anchorView = null
        contentBinding.scrollClickActions.visibility = View.GONE
        contentBinding.gridClickArea.visibility = View.VISIBLE
        contentBinding.llClickAreaClose.visibility = View.VISIBLE
    }

    fun collapseActions() {
        // Animates only when a cell is selected and its action list is showing; in every other
        // case the grid is restored at once.
        if (selectedIndex >= 0 && contentBinding.scrollClickActions.visibility == View.VISIBLE) {
            val offset = getAnchorOffset()
            if (offset == null) {
                resetClickArea()
                return
            }
            val clampedScale = T_2.b(contentBinding.llClickAreaCard.scaleX, 0f, 1f)
            // If the scale reads 0 or below, the collapse starts from full size rather than being
            // skipped.
            val currentScale = if (clampedScale <= 0f) 1f else clampedScale
            // The field is cleared before cancel, so activeAnimator never refers to a cancelled
            // animator.
            val previous = activeAnimator
            activeAnimator = null
            previous?.cancel()
            val animator = ValueAnimator.ofFloat(currentScale, 0f)
            // The duration scales with the remaining size, so a card at scale 0.5 takes 150 ms;
            // the 1 ms floor keeps the duration above zero.
            animator.duration = (300 * currentScale).toLong().coerceAtLeast(1L)
            animator.addUpdateListener(AnimUpdateListener(this, offset, 1))
            animator.addListener(TaggedAnimatorListener(this, 10))
            animator.start()
            activeAnimator = animator
            return
        }
        resetClickArea()
    }

    override fun loadContentData() {
        // Only views that are currently visible are hidden and recorded, so repeated calls do not
        // add duplicates to hiddenViews.
        listOf(ViewIds.ap_book_listen, ViewIds.btn_back_progress).forEach { viewId ->
            activity?.findViewById<View>(viewId)?.takeIf {
                it.visibility == View.VISIBLE
            }?.let {
                hiddenViews.add(Pair(it, it.visibility))
                it.visibility = View.GONE
            }
        }
        if (this::actions.isInitialized) {
            notifyGrid()
        }
    }

    override fun onDestroyView() {
        // Uses the same clear-then-cancel order as collapseActions, then restores the hidden host
        // views before the view is torn down.
        val previous = activeAnimator
        activeAnimator = null
        previous?.cancel()
        clearPendingViews()
        super.onDestroyView()
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.visibility = View.GONE
        val savedActions = when (readFormat) {
            ReadFormat.EPUB -> SPData.epubClickActions
            ReadFormat.PDF -> SPSaveUId.pdfClickActions
        }
        // EPUB and PDF keep separate saved action lists, and each list is resolved against its
        // format before use.
        actions = ClickActionConfig.resolve(readFormat, ClickActionConfig.parse(savedActions))
            .toMutableList() as ArrayList<ConfigItem>
        val content = contentBinding
        k4_2.setDebouncedClick(content.root, ViewClickAction(this, 0))
        val dimensionPixelSize = resources.getDimensionPixelSize(DimenIds.dp1)
        gridAdapter = ClickAreaGridAdapter(this, dimensionPixelSize)
        // Three columns over the adapter's nine items form the 3x3 grid.
        content.gridClickArea.layoutManager = GridLayoutManager(requireContext(), 3)
        content.gridClickArea.adapter = gridAdapter
        content.gridClickArea.addItemDecoration(GridSpacingItemDecoration(dimensionPixelSize))
        k4_2.setDebouncedClick(content.ivClickAreaClose, ViewClickAction(this, 0))
        content.llClickAreaClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = BarUtils.getStatusBarHeight()
        }
        k4_2.setDebouncedClick(content.scrollClickActions, ViewClickAction(this, 1))
        k4_2.setDebouncedClick(content.llClickAreaCard, DaoCallbackDispatcher(28))
        content.root.post(DispatchRunnable(this, content, 20))
        k4_2.setDebouncedClick(binding.viewMask, ViewClickAction(this, 1))
        notifyGrid()
        updateStatusBar(false)
    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }

    override fun isDialogStyle(): Boolean = false

    override fun hideRoot() {
        clearPendingViews()
        super.hideRoot()
    }

    override fun isTransparentStatus(): Boolean {
        // With a cell open, this collapses it as a side effect and returns true; with none open it
        // returns false and does nothing else.
        return if (selectedIndex < 0) {
            false
        } else {
            collapseActions()
            true
        }
    }

    override fun updateStatusBar(isLightTheme: Boolean) {
        super.updateStatusBar(isLightTheme)
        if (this::actions.isInitialized) {
            notifyGrid()
        }
    }
}

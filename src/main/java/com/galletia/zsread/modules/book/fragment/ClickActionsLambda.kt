/*
 * Serves one callable object to a click-area dialog, to range colouring and to website-group
 * editing, with the behaviour chosen by an integer kind fixed at construction. Kind 1 rebuilds the
 * fragment's action list for the current read format and attaches to each row a kind-0 instance
 * carrying the same index and that row's item; when invoked, it stores the choice, saves all
 * actions and collapses the list. Kind 2 returns a value, while the other kinds return Unit. Each
 * kind casts target, extra and the argument to fixed types, so a mismatched constructor or
 * argument fails with ClassCastException.
 */
package com.galletia.zsread.modules.book.fragment

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.B_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.event.bean.WebsiteGroupChangeEvent
import com.galletia.zsread.modules.book.config.ClickAreaItems
import com.galletia.zsread.modules.book.config.ReadFormat
import com.galletia.zsread.modules.book.config.ConfigItem
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.dialog.EditContentDialog as WebsiteGroupEditDialog
import com.galletia.zsread.modules.theme.ThemeColorManager
import kotlin.reflect.jvm.jvmName

/**
 * Shared callback whose behaviour is chosen by [kind]: picking a click-area action (0),
 * opening the action list (1), mapping a position to a color by ranges (2) and
 * applying an edited website group (3).
 */
class ClickActionsLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val index: Int,
    private val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Used for kinds 0 and 1: the fragment becomes the target, and extra is the chosen ConfigItem
     * for kind 0 or the anchor LinearLayout for kind 1.
     */
    constructor(fragment: ClickAreaDialogFragment, index: Int, extra: Any?, kind: Int) : this(kind, fragment, index, extra)

    /**
     * Always builds kind 3, with the bean to update as the target and the manage dialog as extra.
     */
    constructor(
        editDialog: WebsiteGroupEditDialog,
        bean: WebsiteGroupBean,
        dialog: BookWebsiteGroupManageDialog,
        index: Int,
    ) : this(3, bean, index, dialog)

    /**
     * Always builds kind 2; index doubles as the value returned when a position falls in one of
     * the ranges, and range is the highlighted span, which is checked first.
     */
    constructor(ranges: ArrayList<IntRange>, range: IntRange?, index: Int) : this(2, ranges, index, range)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ClickAreaDialogFragment
                val pdfConfig = extra as ConfigItem
                // Replaces the action for this area, then serialises the whole list as each item's
                // name joined by commas, in area order.
                fragment.actions[index] = pdfConfig
                val actionStr =
                    fragment.actions.joinToString(",") { item -> item.name }
                // EPUB and PDF choices go to separate stores, so each format keeps its own layout.
                when (fragment.readFormat) {
                    ReadFormat.EPUB -> SPData.epubClickActions = actionStr
                    ReadFormat.PDF -> SPSaveUId.pdfClickActions = actionStr
                }
                fragment.notifyGrid()
                fragment.collapseActions()
            }
            1 -> {
                val fragment = target as ClickAreaDialogFragment
                val layout = extra as LinearLayout
                fragment.selectedIndex = index
                fragment.anchorView = layout
                fragment.getContentBinding().scrollClickActions.visibility = View.VISIBLE
                fragment.getContentBinding().llClickActions.removeAllViews()
                for (b in when (fragment.readFormat) {
                    ReadFormat.EPUB -> ClickAreaItems.epubList
                    ReadFormat.PDF -> ClickAreaItems.pdfList
                }) {
                    // A row counts as selected when its item equals the area's current action;
                    // that picks the title or content colour and shows the done mark.
                    val selected = fragment.actions[index] == b
                    val item = LayoutInflater.from(
                        fragment.requireContext()
                    )
                        .inflate(R.layout.item_click_area_action, fragment.getContentBinding().llClickActions, false)
                    val ivIcon = item.findViewById<ImageView>(R.id.iv_click_area_action_icon)!!
                    val tvName = item.findViewById<TextView>(R.id.tv_click_area_action_name)!!
                    val ivDone = item.findViewById<ImageView>(R.id.iv_click_area_action_done)!!
                    val tint = fragment.requireContext().getColor(
                        if (selected) R.color.skin_main_title_color else R.color.skin_main_content_color,
                    )
                    tvName.text = b.label
                    tvName.setTextColor(tint)

                    val drawable = B_2.a(
                        fragment.requireContext(), when (b) {
                            ConfigItem.NONE -> R.mipmap.ic_click_menu_none
                            ConfigItem.MENU -> R.mipmap.ic_click_menu_menu
                            ConfigItem.NEXT -> R.mipmap.ic_click_menu_next
                            ConfigItem.LAST -> R.mipmap.ic_click_menu_last
                            ConfigItem.PREV_PARA -> R.drawable.ic_click_para_prev
                            ConfigItem.NEXT_PARA -> R.drawable.ic_click_para_next
                            ConfigItem.TOC -> R.mipmap.ic_click_menu_node
                            ConfigItem.READ_MODE -> R.mipmap.ic_click_menu_mode
                        },
                    )
                    if (drawable != null) {
                        // mutate() gives this row its own drawable state, so tinting it does not
                        // change other uses of the same resource.
                        val mutable = drawable.mutate()
                        if (mutable != null) {
                            val size = fragment.resources.getDimensionPixelSize(R.dimen.font_20)
                            mutable.setBounds(0, 0, size, size)
                            mutable.setTint(tint)
                            ivIcon.setImageDrawable(mutable)
                        }
                    }
                    // The colour filter tints the image view even when no drawable was loaded
                    // above.
                    ivIcon.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
                    ivDone.visibility = if (selected) View.VISIBLE else View.GONE
                    k4_2.setDebouncedClick(item, ClickActionsLambda(fragment, index, b, 0))
                    fragment.getContentBinding().llClickActions.addView(item)
                }
                val anchorOffset = fragment.getAnchorOffset()
                if (anchorOffset != null) {
                    // Any running animator is detached and cancelled before the new 0-to-1, 300 ms
                    // animator starts, so only one drives the anchor offset at a time; nothing
                    // animates when getAnchorOffset returns null.
                    val lastActive = fragment.activeAnimator
                    fragment.activeAnimator = null
                    lastActive?.cancel()

                    val va = ValueAnimator.ofFloat(0.0f, 1.0f)
                    va.duration = 300L
                    va.addUpdateListener(AnimUpdateListener(fragment, anchorOffset, 0))
                    va.start()
                    fragment.activeAnimator = va
                }
            }
            2 -> {
                val intArray = target as ArrayList<Any>
                val intRange2 = extra as IntRange?
                val i3 = (p1 as Int)
                // The highlight range wins over the stored ranges: with range 3..5 and ranges
                // [10..12], position 4 returns the highlight colour, 11 returns index and 7
                // returns null. A null range skips this check.
                if (intRange2?.contains(i3) == true) {
                    return ThemeColorManager.highlightColor
                }
                if (intArray.isNotEmpty()) {
                    val iterator = intArray.iterator()
                    while (iterator.hasNext()) {
                        val intRange = iterator.next() as IntRange
                        if (intRange.contains(i3)) {
                            return index
                        }
                    }
                }
                return null
            }
            else -> {
                // Any kind other than 0, 1 and 2 lands here. Only id, userId and sort are copied
                // from the edited result onto the existing bean, and its other fields stay as they
                // were.
                val bean = target as WebsiteGroupBean
                val dialog = extra as BookWebsiteGroupManageDialog
                val result = p1 as WebsiteGroupBean
                bean.id = result.id
                bean.userId = result.userId
                bean.sort = result.sort
                LiveEventBus.get<WebsiteGroupChangeEvent>(WebsiteGroupChangeEvent::class.jvmName)
                    .post(WebsiteGroupChangeEvent())
                dialog.contentAdapter?.notifyItemChanged(index)
            }
        }
        // Kinds 0, 1 and 3 end here with Unit; only kind 2 returns early, with a value or null.
        return Unit
    }
}

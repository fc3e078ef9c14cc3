/*
 * Handles rows in the header and footer settings list, with switchId choosing the role: 0 means a
 * row was tapped and any other value means a choice was made in the list. A tap works out the
 * options, the current selection and the title from the section's ordinal, then opens
 * HeaderFooterChoiceDialog. The dialog's choice is passed to a new instance of this class with
 * switchId 1, so it comes back into the apply branch with the same config. The apply branch writes
 * modes or slot styles into ZSReadConfig, requests styles only when something changed, and
 * rebuilds the fragment's rows in every case.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import callback.BooleanCallback
import com.galletia.zsread.modules.book.config.HeaderFooterSection
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.config.ReadConfigState
import com.galletia.zsread.modules.book.config.StatusBarOptions
import com.galletia.zsread.modules.book.config.ZSReadConfig
import debuglog.DebugLogger

/**
 * 页眉/页脚列表的行点击回调（读 switchId 0=行点 1=列表选中）。
 * 行点：按 label 弹 [HeaderFooterChoiceDialog] 单选。列表选中：应用到对应 kind 的 config。
 */
class HeaderFooterChoiceListener(
    private val fragment: ReadHeaderFooterDialog,
    private val config: ReadConfigState,
    private val switchId: Int,
) : BooleanCallback {
    /**
     * Always returns Unit; data must be a View when switchId is 0 and an Int otherwise, and the
     * casts throw for anything else.
     */
    override fun invoke(data: Any?): Any {
        when (switchId) {
            0 -> {
                val view = data as View
                val section = config.section
                // 序号 1 为页眉模式，6 为页脚模式，0 和 5 为分组行，其余为左中右槽位
                val labels: List<String> = when (section.ordinal) {
                    1 -> StatusBarOptions.statusBarOptions
                    6 -> StatusBarOptions.visibilityOptions
                    else -> PageStyle.all.map { it.label }
                }
                // Header and footer modes are stored as indexes into their option lists, but slots
                // store a style id that is then looked up in PageStyle.all.
                val current = when (section.ordinal) {
                    1 -> ZSReadConfig.headerMode
                    6 -> ZSReadConfig.footerMode
                    else -> {
                        val tips = ReadHeaderFooterDialog.headerFooterTips
                        val slot = ReadHeaderFooterDialog.toModeIndex(section)
                        // A slot index outside 0..5 is treated as the none style.
                        val tipsId = if (slot >= 0 && slot < 6) tips[slot] else PageStyle.none.id
                        PageStyle.all.indexOfFirst { it.id == tipsId }
                    }
                }
                // indexOfFirst gives -1 when the stored id is not in PageStyle.all. Any
                // out-of-range value is clamped to 0 so the dialog always preselects a real row,
                // e.g. -1 becomes 0.
                val safeCurrent = if (current >= 0 && current < labels.size) current else 0
                // Any ordinal above 9 throws.
                val dialogTitle = when (section.ordinal) {
                    0, 5 -> ""
                    1 -> "设置页眉"
                    2 -> "设置页眉左侧"
                    3 -> "设置页眉中间"
                    4 -> "设置页眉右侧"
                    6 -> "设置页脚"
                    7 -> "设置页脚左侧"
                    8 -> "设置页脚中间"
                    9 -> "设置页脚右侧"
                    else -> throw NoWhenBranchMatchedException()
                }
                val listener = HeaderFooterChoiceListener(fragment, config, 1)
                val dialog = HeaderFooterChoiceDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", dialogTitle)
                        putStringArrayList("labels", ArrayList(labels))
                        putInt("selected", safeCurrent)
                    }
                    onChoice = { listener(it) }
                }
                // Any exception thrown by show is swallowed, and then no dialog appears.
                runCatching { dialog.show(fragment.childFragmentManager, "HeaderFooterChoiceDialog") }
            }

            else -> {
                val value = data as Int
                val section = config.section
                when (section.ordinal) {
                    // Group rows apply nothing and only rebuild the list.
                    0, 5 -> fragment.buildRows()
                    1, 6 -> {
                        // A value is written only when it differs from the stored one, e.g.
                        // picking the current header mode again skips requestStyles and logging
                        // but still rebuilds the rows.
                        val changed = if (section.ordinal == 1) {
                            if (ZSReadConfig.headerMode == value) false else {
                                ZSReadConfig.headerMode = value; true
                            }
                        } else {
                            if (ZSReadConfig.footerMode == value) false else {
                                ZSReadConfig.footerMode = value; true
                            }
                        }
                        if (changed) {
                            ZSReadConfig.requestStyles()
                            logApply(section)
                        }
                        fragment.buildRows()
                    }

                    else -> {
                        // value indexes PageStyle.all in the same order as the labels built in the
                        // click branch.
                        val styleId = PageStyle.all[value].id
                        val tips = ReadHeaderFooterDialog.headerFooterTips
                        val slot = ReadHeaderFooterDialog.toModeIndex(section)
                        // Works on a copy of the six slots so the result can be compared with the
                        // stored array before anything is saved.
                        val next = tips.copyOf(6)
                        if (styleId == PageStyle.none.id) {
                            next[slot] = PageStyle.none.id
                        } else {
                            // A style may appear in only one slot, so it is removed from all other
                            // slots first; e.g. choosing style A for slot 3 when A is already in
                            // slot 0 leaves none in slot 0 and A in slot 3.
                            next.forEachIndexed { i, v -> if (v == styleId) next[i] = PageStyle.none.id }
                            next[slot] = styleId
                        }
                        // If the slots are unchanged, nothing is written or logged.
                        if (next.contentEquals(ReadHeaderFooterDialog.headerFooterTips)) {
                            fragment.buildRows()
                            return Unit
                        }
                        ZSReadConfig.apply {
                            // Slot indexes 0 to 2 are header left, middle and right, and 3 to 5
                            // are footer left, middle and right.
                            tipHeaderLeft = next[0]; tipHeaderMiddle = next[1]; tipHeaderRight = next[2]
                            tipFooterLeft = next[3]; tipFooterMiddle = next[4]; tipFooterRight = next[5]
                        }
                        ZSReadConfig.requestStyles()
                        logApply(section)
                        fragment.buildRows()
                    }
                }
            }
        }
        return Unit
    }

    /**
     * Writes the section and the resulting modes and slots, only when debug logging is on.
     */
    private fun logApply(section: HeaderFooterSection) {
        if (!DebugLogger.isEnabled()) return
        val msg = "apply kind=" + section + " headerMode=" + ZSReadConfig.headerMode +
            " footerMode=" + ZSReadConfig.footerMode + " slots=" + ReadHeaderFooterDialog.headerFooterTips.contentToString()
        DebugLogger.printToLogcat(Log.DEBUG, "Tip", msg)
        DebugLogger.logToFile("Tip", "debug", msg)
    }
}

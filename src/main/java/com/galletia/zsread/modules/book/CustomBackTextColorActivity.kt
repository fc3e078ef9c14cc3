/*
 * Lets the user pick a custom page background and text color for the reader and shows the result
 * live in a preview pane. The working pair is kept in draft. Each change replaces draft, redraws
 * the preview and notifies the matching color-history adapter, while entrySnapshot keeps the
 * values loaded on entry. The back arrow and system back both go through requestFinish, which asks
 * for confirmation only when draft differs from entrySnapshot. Saving passes draft through
 * ThemeBookManager's theme check, then stores it as the theme color and in the custom history and
 * finishes.
 */
package com.galletia.zsread.modules.book

import functions.NoArgFunction
import android.view.View
import com.galletia.zsread.modules.dialog.applyTheme
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.google.android.gms.internal.mlkit_common.e6_2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.databinding.ActivityCustomBackTextColorBinding
import com.galletia.zsread.modules.book.adapter.CustomColorAdapter
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.theme.ThemeBookManager
import app.theme.ThemePresets
import app.target.createTarget
import app.res.ColorResources

/**
 * 自定义背景/字体颜色。
 *
 * <p>标题栏保存、背景与字体两个颜色列表、预览区随 draft 联动；
 * 进入时从上次自定义颜色或当前配置起草，返回时若有未保存修改则弹出确认。
 */
class CustomBackTextColorActivity : ReadDerivedActivity<ActivityCustomBackTextColorBinding>() {

    companion object {
        // The Java dispatchers' steps (CallbackRunnable kind 1, CustomBackTextColorSupplier/Function).
        @JvmStatic
        fun invokeDeleteConfirm(task: NoArgFunction) {
            // Runs the task at once, with no dialog of its own.
            task.invoke()
        }

        @JvmStatic
        fun inflateBinding(activity: CustomBackTextColorActivity) =
            ActivityCustomBackTextColorBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun saveDraftAndFinish(activity: CustomBackTextColorActivity): Any = activity.saveDraftAndFinish()

        @JvmStatic
        fun onBackClick(activity: CustomBackTextColorActivity, view: View): Any = activity.requestFinish()

        @JvmStatic
        fun onSaveClick(activity: CustomBackTextColorActivity, view: View): Any = activity.saveDraft()
    }

    /**
     * Inflated on first access, which happens in onActivityCreated.
     */
    override val binding: ActivityCustomBackTextColorBinding by lazy {
        ActivityCustomBackTextColorBinding.inflate(layoutInflater)
    }

    private var backColorAdapter: CustomColorAdapter? = null
    private var textColorAdapter: CustomColorAdapter? = null

    /**
     * applyChannelColor and loadDraft replace it with a new BFColor instead of changing its
     * fields; it holds 0, 0 until loadDraft runs.
     */
    internal var draft: BFColor = BFColor(0, 0)
    /**
     * A copy of the entry colors that isDraftDirty compares draft against.
     */
    private var entrySnapshot: BFColor = BFColor(0, 0)

    override fun supportThemeSwitch(): Boolean = true

    override fun getStaBarColorCurrent(): Int = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Enabled from the start, so every system back press goes to requestFinish instead of
        // closing the screen directly.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requestFinish()
                }
            }
        )

        val binding = binding
        // Only the top padding changes: the status bar height is added so the preview text starts
        // below the status bar.
        binding.tvPreview.setPadding(
            binding.tvPreview.paddingLeft,
            BarUtils.getStatusBarHeight() + j4_2.a(16),
            binding.tvPreview.paddingRight,
            binding.tvPreview.paddingBottom

        )

        // Tab 背景色列表
        binding.rvBackColors.layoutManager = GridLayoutManager(activityThis, 7)
        // Both lists use a seven-column grid. The 0 here and the 1 below are the values that
        // openColorPicker and applyChannelColor treat as background and text.
        backColorAdapter = ColorPickerCallbacks(this, 0)
        binding.rvBackColors.adapter = backColorAdapter

        // Tab 字体色列表
        binding.rvTextColors.layoutManager = GridLayoutManager(activityThis, 7)
        textColorAdapter = ColorPickerCallbacks(this, 1)
        binding.rvTextColors.adapter = textColorAdapter

        // The title back and save buttons use the same requestFinish and saveDraft paths as the
        // system back callback and the companion handlers.
        k4_2.setDebouncedClick(binding.ivTitleBack) { requestFinish() }
        k4_2.setDebouncedClick(binding.tvTitleSave) { saveDraft() }

        refreshChrome()
        // Runs after both adapters exist, so refreshColorHistories has lists to fill.
        loadDraft()
    }

    private fun loadDraft() {
        val dmConfig = ThemePresets.getLightTheme()
        val fromDm = BFColor(dmConfig.backColorInt, dmConfig.textColorInt)
        // A saved custom color wins; otherwise the light preset's colors seed the draft, whatever
        // theme is active.
        val baseline = ThemeBookManager.getLastCustomColor() ?: fromDm
        draft = baseline
        // A separate copy is kept so the dirty check can compare against the entry values.
        entrySnapshot = baseline.copy()
        refreshColorHistories()
        refreshPreview()
    }

    private fun refreshChrome() {
        val binding = binding
        val title = j4_2.c(ColorResources.skin_main_title_color)
        val icon = j4_2.c(ColorResources.skin_main_icon_color)
        binding.tvPanelTitle.setTextColor(title)
        binding.tvTitleSave.setTextColor(title)
        k4_2.tintImage(binding.ivTitleBack, icon)
        binding.tvLabelBack.setTextColor(title)
        binding.tvLabelFont.setTextColor(title)
    }

    internal fun openColorPicker(tabIndex: Int) {
        val start = if (tabIndex == 0) draft.backColorInt else draft.textColorInt
        // The picker opens at the current color of the chosen channel.
        val dialog = e6_2.a(start, supportFragmentManager, false)
        dialog.onSuccess = Runnable {
            // The color is applied first. It is then added to that channel's history, and both
            // lists reload so the new entry appears.
            applyChannelColor(tabIndex, dialog.selectedColor)
            if (tabIndex == 0) {
                SPData.addSolidBackColorHistory(dialog.selectedColor)
            } else {
                SPData.addSolidTextColorHistory(dialog.selectedColor)
            }
            refreshColorHistories()
        }
    }

    // tabIndex 为 0 时修改背景色，否则修改字体色；颜色强制为不透明
    internal fun applyChannelColor(tabIndex: Int, color: Int) {
        // Forces alpha to 0xFF and keeps the RGB, so 0x80123456 becomes 0xFF123456.
        val opaque = 255 shl 24 or (color and 0x00FFFFFF)
        draft = when (tabIndex) {
            0 -> BFColor(opaque, draft.textColorInt)
            else -> BFColor(draft.backColorInt, opaque)
        }
        refreshPreview()
        when (tabIndex) {
            // Only the list for the edited channel is redrawn.
            0 -> backColorAdapter?.notifyDataSetChanged()
            else -> textColorAdapter?.notifyDataSetChanged()
        }
    }

    internal fun confirmDeleteColorHistory(onConfirm: () -> Any?) {
        val dialog = DialogManager.show(supportFragmentManager, "删除后无法恢复，确定要删除该颜色吗？", "删除", 16)
        dialog.postViewCreated { dialog.applyTheme() }
        // onConfirm runs only from the dialog's success callback.
        dialog.onSuccess = Runnable { onConfirm() }
    }

    fun refreshColorHistories() {
        backColorAdapter?.setNewData(SPData.obtSolidBackColorHistories())
        textColorAdapter?.setNewData(SPData.obtSolidTextColorHistories())
    }

    private fun refreshPreview() {
        binding.flPreview.setBackgroundColor(draft.backColorInt)
        binding.tvPreview.setTextColor(draft.textColorInt)
        // The text size is read from ZSReadConfig on each redraw, so the preview matches the
        // reader's current size.
        binding.tvPreview.setTextSize(ZSReadConfig.textSize.toFloat())
    }

    private fun isDraftDirty(): Boolean =
        draft.backColorInt != entrySnapshot.backColorInt ||
            draft.textColorInt != entrySnapshot.textColorInt

    fun requestFinish() {
        if (!isDraftDirty()) {
            finish()
            return
        }
        // With unsaved changes, finish runs only from this dialog's success callback; otherwise
        // the activity stays open.
        val dialog = DialogManager.show(supportFragmentManager, "放弃当前修改？", "放弃", 16)
        dialog.postViewCreated { dialog.applyTheme() }
        dialog.onSuccess = Runnable { finish() }
    }

    private fun saveDraft() {
        // Saving and finishing happen only in the callback passed here, so requestThemeIntercept
        // decides whether they run.
        ThemeBookManager.requestThemeIntercept(
            this,
            draft.createTarget(),
            true,
            { saveDraftAndFinish() },
        )
    }

    private fun saveDraftAndFinish() {
        // Copies are stored, so the manager holds objects separate from draft.
        ThemeBookManager.setThemeColor(draft.copy())
        ThemeBookManager.saveCustomHistory(draft.copy())
        finish()
    }
}

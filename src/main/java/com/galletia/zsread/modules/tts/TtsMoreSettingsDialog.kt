/*
 * Shows the listening "more" bottom sheet. initViewCreated seeds both switches from SPUser,
 * attaches listeners that write each toggle straight back, and wires the collapse and add-voice
 * rows. It finishes with applyThemeColors so every label, icon and divider takes the current
 * theme.
 */
package com.galletia.zsread.modules.tts

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View

import app.res.ViewIds
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.databinding.DialogTtsMoreSettingsBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.ThemeResolver

/**
 * 听书「更多」设置弹窗：
 * - 添加音色 → 打开听书帮助页；
 * - 同步滚屏 → Switch，值绑定 `SPUser.ttsFollowPageTurn`；
 * - 允许与其他音频混音 → Switch，值绑定 `SPUser.aloudAllowMixAudio`。
 *
 * 文本、图标、分割线及弹窗底色均按当前主题取色。
 */
class TtsMoreSettingsDialog : BaseBottomDialog<DialogTtsMoreSettingsBinding>() {
    private val viewBinding by q7.b { DialogTtsMoreSettingsBinding.inflate(layoutInflater) }

    override val binding: DialogTtsMoreSettingsBinding get() = viewBinding

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        k4_2.setDebouncedClick(ivCollapse) { dismissAllowingStateLoss() }

        // 开关初值取自 SPUser，切换时即时写回
        switchFollowPage.isChecked = SPUser.ttsFollowPageTurn
        switchMixAudio.isChecked = SPUser.aloudAllowMixAudio
        // Listeners are attached only after the initial isChecked values are set, so seeding the
        // switches fires no write-back or guide refresh.
        switchFollowPage.setOnCheckedChangeListener { _, checked ->
            SPUser.ttsFollowPageTurn = checked
            // The follow toggle also pushes the new value into listenGuideEnabled and asks the
            // controller to post the guide; if no controller instance exists, the ?. call skips
            // that step.
            TtsAudioController.listenGuideEnabled.value = checked
            TtsAudioController.instance?.postListenGuide()
        }
        // The mix switch only persists its value; nothing else reacts to it here.
        switchMixAudio.setOnCheckedChangeListener { _, checked -> SPUser.aloudAllowMixAudio = checked }
        // 添加音色：打开听书帮助页
        k4_2.setDebouncedClick(layoutAddVoice) { DialogClickAction(this@TtsMoreSettingsDialog, 1)(it) }
        applyThemeColors()
    }

    override fun isCanceledOnTouchOutsideByDefault(): Boolean = true

    /**
     * 按当前主题为弹窗底色、关闭按钮、标题、描述文字、图标和分割线着色。
     */
    fun applyThemeColors() = with(viewBinding) {
        // 根视图背景为 LayerDrawable，按主题替换其中 GradientDrawable 图层的颜色
        val contentUiColors = ThemeResolver.themeFromContext(requireContext())
        // mutate() keeps the recolour from reaching other views that share this drawable's state;
        // if the background is not a LayerDrawable or the layer is not a GradientDrawable, the
        // tint is skipped without error.
        val topColor = contentUiColors.backColor
        (root.background?.mutate() as? LayerDrawable)
            ?.findDrawableByLayerId(ViewIds.dialog_bg_id)
            ?.let { (it as? GradientDrawable)?.setColor(topColor) }

        k4_2.tintImage(ivCollapse, contentUiColors.textColor)
        tvTitle.setTextColor(contentUiColors.textColor)
        // ── 混音区块 ──
        tvMixTitle.setTextColor(contentUiColors.textColor)
        // Description lines in both blocks take dividerColor rather than textColor.
        tvMixDesc.setTextColor(contentUiColors.dividerColor)
        // ── 同步滚屏区块 ──
        tvFollowTitle.setTextColor(contentUiColors.textColor)
        tvFollowDesc.setTextColor(contentUiColors.dividerColor)
        // ── 添加音色区块 ──
        tvAddVoiceTitle.setTextColor(contentUiColors.textColor)
        k4_2.tintImage(ivAddVoiceNext, contentUiColors.textColor)

        // 分割线颜色
        viewDividerMix.setBackgroundColor(contentUiColors.strokeColor())
        viewDividerFollow.setBackgroundColor(contentUiColors.strokeColor())
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

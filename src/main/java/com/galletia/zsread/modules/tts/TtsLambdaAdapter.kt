/*
 * Wraps two unrelated actions in one four-argument function object, chosen by kind. Kind
 * ADAPTER_KIND_CACHE_FILE casts its arguments to a Context, String, Int and PContent and returns
 * TtsAudioCache's cache file for them. Any other kind themes a play control and returns Unit.
 * Arguments of the wrong type throw ClassCastException.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.modules.theme.ThemeColorManager

//region 常量聚合区
private const val ADAPTER_KIND_CACHE_FILE = 0
//endregion

//region 逻辑处理区
class TtsLambdaAdapter(private val kind: Int) : (Any, Any, Any, Any) -> Any {

    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any =
        when (kind) {
            ADAPTER_KIND_CACHE_FILE -> TtsAudioCache.cacheFileFor(p1 as Context, p2 as String, p3 as Int, p4 as PContent)
            else -> {
                val hint = p1 as TextView
                val playCircle = p2 as ImageView
                val playIconBg = p3 as FrameLayout
                val isDark = p4 as Boolean
                // In dark mode the background uses the tint color at full alpha, and the hint and
                // icon use backColor. Otherwise alpha drops to 0.5, and dividerColor and iconColor
                // apply.
                k4_2.setStateBackground(
                    ThemeColorManager.tintColor,
                    ThemeColorManager.contrastLineColor,
                    ColorUtils.setAlphaComponent(
                        ThemeColorManager.tintColor,
                        if (isDark) 1f else 0.5f
                    ),
                    playIconBg,
                    isDark,
                )
                hint.apply {
                    setTextColor(if (isDark) ThemeColorManager.backColor else ThemeColorManager.dividerColor)
                }
                playCircle.apply {
                    k4_2.tintImage(this, if (isDark) ThemeColorManager.backColor else ThemeColorManager.iconColor)
                }
                Unit
            }
        }
}
//endregion

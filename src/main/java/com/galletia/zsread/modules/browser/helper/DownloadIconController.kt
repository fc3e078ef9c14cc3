/*
 * Drives the browser's bottom bar. It debounces the back and forward icon tint and animates a file
 * icon flying into the download button. enterAnimation must run first to fill visibleRect,
 * iconRect and the translate offsets. showDownloadIcon then starts a ValueAnimator whose listener
 * hides the icon and raises the red dot at the end. redDotShown is shared with
 * DownloadIconAnimatorListener and NavClickHandler, so that the dot is shown once until the task
 * list is opened.
 */
package com.galletia.zsread.modules.browser.helper

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import app.host.AnimationUpdateListener
import app.res.ColorResources
import app.theme.FileUtils2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.databinding.ActivityBrowserBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class DownloadIconController(
    val binding: ActivityBrowserBinding,
    val scope: CoroutineScope,
) {
    /**
     * Holds the pending tint refresh, so that a newer call can cancel it.
     */
    var job: Job? = null
    var animator: ValueAnimator? = null
    /**
     * Pixel offsets from the icon's center to the download button's center, set by enterAnimation.
     */
    var translateX = 0
    var translateY = 0
    val visibleRect = Rect()
    val iconRect = Rect()
    val redDotShown = AtomicBoolean(false)
    val accelerate = AccelerateInterpolator()
    val anticipate = AnticipateInterpolator()

    fun scheduleIconUpdate() {
        // Cancelling the earlier job means rapid back and forward clicks lead to one refresh, 300
        // ms after the last click.
        job?.cancel()
        job = scope.launch(Dispatchers.IO) {
            delay(300)
            withContext(Dispatchers.Main) {
                // Each button gets the main icon color when the WebView can move that way, and the
                // disabled color otherwise.
                k4_2.tintImage(
                    binding.ivPageLast,
                    if (binding.webView.canGoBack()) j4_2.c(ColorResources.skin_main_icon_color) else j4_2.c(
                        ColorResources.skin_disabled_icon_color
                    )
                )
                k4_2.tintImage(
                    binding.ivPageNext, if (binding.webView.canGoForward()) {
                        j4_2.c(ColorResources.skin_main_icon_color)
                    } else {
                        j4_2.c(ColorResources.skin_disabled_icon_color)
                    }
                )
            }
        }
    }

    fun applyAnimationFraction(fraction: Float) {
        // The X offset eases in as fraction squared, so at 0.5 it covers 0.25 of translateX. The
        // anticipate curve dips first: at 0.5 it gives -0.125, so the icon moves slightly the
        // opposite way vertically before heading to the button.
        binding.ivDownIcon.translationX = translateX * accelerate.getInterpolation(fraction)
        binding.ivDownIcon.translationY = translateY * anticipate.getInterpolation(fraction)
        if (ZSConfig.isDebug()) {
            n0_2.debug(
                "translationX = ${binding.ivDownIcon.translationX}",
                "WebActionHelper"
            )
            n0_2.debug(
                "translationY = ${binding.ivDownIcon.translationY}",
                "WebActionHelper"
            )
        }
        // Scale shrinks linearly from 1 at the start to 0.5 when it arrives.
        binding.ivDownIcon.scaleX = 1f - fraction * 0.5f
        binding.ivDownIcon.scaleY = 1f - fraction * 0.5f
    }

    /**
     * Measures the download icon's flight: from where the icon sits to the download button.
     */
    fun enterAnimation() {
        binding.flPageDown.getGlobalVisibleRect(visibleRect)
        val location = IntArray(2)
        binding.ivDownIcon.getLocationOnScreen(location)
        // Builds the icon's rect in screen coordinates from its top-left corner and its current
        // size.
        iconRect.set(location[0], location[1], location[0] + binding.ivDownIcon.width, location[1] + binding.ivDownIcon.height)
        // Example: with a button center of (900, 1800) and an icon center of (540, 960), the
        // offsets are 360 and 840.
        translateX = visibleRect.centerX() - iconRect.centerX()
        translateY = visibleRect.centerY() - iconRect.centerY()
    }

    fun showDownloadIcon(fileName: String) {
        // A fresh or unlaid-out Rect is empty, so without a prior enterAnimation measurement the
        // flight is skipped and only the dot is shown.
        if (visibleRect.isEmpty || iconRect.isEmpty) {
            if (redDotShown.compareAndSet(false, true)) {
                binding.tvPageRed.visibility = View.VISIBLE
            }
            return
        }
        // This resets the translation and scale to the start pose before the icon becomes visible
        // again.
        applyAnimationFraction(0f)
        // The old listeners are removed before cancel, because cancelling delivers onAnimationEnd,
        // which would hide the new icon and raise the dot early.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        binding.ivDownIcon.setImageResource(FileUtils2.getFileIconRes(fileName))
        binding.ivDownIcon.visibility = View.VISIBLE
        binding.ivDownIcon.clearAnimation()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 550
            addUpdateListener(
                `AnimationUpdateListener`(
                    this@DownloadIconController,
                    3
                )
            )
            addListener(
                DownloadIconAnimatorListener(
                    this@DownloadIconController,
                    0
                )
            )
            start()
        }
    }

}

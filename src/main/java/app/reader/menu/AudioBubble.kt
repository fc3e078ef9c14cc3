/*
 * Shows an audio control bubble that is inflated from a ViewStub on first use, and its listen,
 * play and close buttons reach the three action lambdas through BubbleActionClick. applyStyle
 * paints one of two looks onto the LayeredShadowDrawable set at inflation, swapping the theme's
 * back and page colours between fill and icons. updatePlaying and hideBubble share isPlaying, the
 * style and one main-thread handler, and they re-post hideRunnable five seconds out while playing.
 */
package app.reader.menu

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.view.children
import app.res.DrawableIds
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.databinding.LayoutAudioControlBinding
import com.galletia.zsread.modules.book.DispatchRunnable
import com.galletia.zsread.modules.theme.ThemeColorManager
import readmenu.BubbleStyle

class AudioBubble(val stub: ViewStub) {

    /**
     * Kotlin would also name this getter getBinding(), which clashes on the JVM with the method
     * below, so the getter is renamed; it stays null until the stub is inflated.
     */
    @get:JvmName("peekBinding")
    var binding: LayoutAudioControlBinding? = null
        private set

    var isPlaying: Boolean = false
        private set
    var tint = Color.GRAY
        private set

    val handler = Handler(Looper.getMainLooper())

    private var style = BubbleStyle.PROMINENT

    val hideRunnable =
        DispatchRunnable(this, 24)

    var listenAction: () -> Unit = {}
    var playAction: () -> Unit = {}
    var closeAction: () -> Unit = {}

    /**
     * Inflates at most once, because a ViewStub can inflate only once. applyStyle casts the
     * background set here, and the root starts GONE, so isBubbleVisible stays false until other
     * code shows it.
     */
    fun getBinding(): LayoutAudioControlBinding {
        var cached = binding
        if (cached == null) {
            cached = LayoutAudioControlBinding.bind(stub.inflate())
            val density = cached.root.resources.displayMetrics.density
            cached.audioBubbleContainer.background = LayeredShadowDrawable(density)
            k4_2.setDebouncedClick(cached.ivAudioListen, BubbleActionClick(this, 0))
            k4_2.setDebouncedClick(cached.ivAudioPlay, BubbleActionClick(this, 1))
            k4_2.setDebouncedClick(cached.ivAudioClose, BubbleActionClick(this, 2))
            cached.root.visibility = View.GONE
            binding = cached
        }
        return cached
    }

    fun isBubbleVisible(): Boolean {
        val current = binding
        return current != null && current.root?.visibility == View.VISIBLE
    }

    /**
     * Does nothing unless the bubble is shown; otherwise it resets the look to PROMINENT and
     * cancels hideRunnable, re-posting it only while playing.
     */
    fun hideBubble() {
        if (!isBubbleVisible()) {
            return
        }
        ReadingTimer.refresh()
        applyStyle(BubbleStyle.PROMINENT)
        handler.removeCallbacks(hideRunnable)
        if (isPlaying && isBubbleVisible()) {// 是否播放状态
            handler.postDelayed(hideRunnable, 5_000L)
        }
    }

    fun applyStyle(style: BubbleStyle) {
        this.style = style
        val bound = getBinding()
        val background = bound.audioBubbleContainer.background as LayeredShadowDrawable
        val density = bound.root.resources.displayMetrics.density

        background.fillColor =
            if (style == BubbleStyle.PROMINENT) ThemeColorManager.backColor // 是否高亮
            else ThemeColorManager.pageBackColor
        background.strokeWidth =
            if (style == BubbleStyle.PROMINENT) 0
            else {
                // Half a dp, at least 1 px: density 3.0 gives 1.5 + 0.5 = 2, while density 0.75
                // gives 0.875, which truncates to 0 and is raised to 1.
                val stroke = (0.5f * density + 0.5f).toInt()
                if (stroke < 1) 1 else stroke
            }
        background.strokeColor =
            if (style == BubbleStyle.PROMINENT) 0
            else ThemeColorManager.backColor
        background.shadowAlpha = 0f
        background.invalidateSelf()

        val iconTint = if (style == BubbleStyle.PROMINENT) {
            ThemeColorManager.pageBackColor
        } else {
            ThemeColorManager.backColor
        }

        tint = iconTint

        binding?.let { bound ->
            k4_2.tintImage(bound.ivAudioListen, iconTint)
            k4_2.tintImage(bound.ivAudioPlay, iconTint)
            k4_2.tintImage(bound.ivAudioClose, iconTint)
            // The 听书 label (no id) takes the icons' colour.
            bound.audioBubbleContainer.children.filterIsInstance<TextView>().forEach { it.setTextColor(iconTint) }
        }
    }

    /**
     * Swaps and re-tints the play icon, then acts on the transition: starting to play makes the
     * bubble PROMINENT and starts the delay if it is visible, any false only cancels the delay,
     * and true while already playing reapplies the current style.
     */
    fun updatePlaying(playing: Boolean) {
        val before = isPlaying
        isPlaying = playing
        getBinding().ivAudioPlay.setImageResource(
            if (playing) {
                DrawableIds.ic_read_audio_pause
            } else {
                DrawableIds.ic_read_audio_play
            }
        )
        k4_2.tintImage(getBinding().ivAudioPlay, tint)
        when {
            playing && !before -> {
                applyStyle(BubbleStyle.PROMINENT)
                handler.removeCallbacks(hideRunnable)
                if (isPlaying && isBubbleVisible()) {
                    handler.postDelayed(hideRunnable, 5_000L)
                }
            }
            !playing -> {
                handler.removeCallbacks(hideRunnable)
            }
            else -> {
                applyStyle(style)
            }
        }
    }
}

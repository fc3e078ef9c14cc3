package com.galletia.zsread.widget

import android.graphics.Shader
import android.graphics.Matrix
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.galletia.zsread.modules.theme.ThemeColorManager

/**
 * The reader's listen button: a round button showing play, or pause while listening, in the
 * reading theme's colours.
 */
class ZSAudioPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /** A turning fill for the playing state; while null (the default) the button draws flat and does not turn. */
    var shader: Shader? = null
    var rotationDegrees = 0f
    val rotateMatrix = Matrix()

    var isPlaying = false
        private set

    init {
        applyThemeColors()
    }

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        contentDescription = if (playing) "暂停" else "听书"
        invalidate()
    }

    fun applyThemeColors() {
        circlePaint.color = ThemeColorManager.tintColor
        iconPaint.color = ThemeColorManager.backColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(cx, cy)
        if (radius <= 0f) return
        canvas.drawCircle(cx, cy, radius, circlePaint)
        val size = radius * 0.8f
        if (isPlaying) {
            val bar = size / 3f
            canvas.drawRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + bar, cy + size / 2f, iconPaint)
            canvas.drawRect(cx + size / 2f - bar, cy - size / 2f, cx + size / 2f, cy + size / 2f, iconPaint)
        } else {
            path.reset()
            path.moveTo(cx - size / 3f, cy - size / 2f)
            path.lineTo(cx + size / 2f, cy)
            path.lineTo(cx - size / 3f, cy + size / 2f)
            path.close()
            canvas.drawPath(path, iconPaint)
        }
    }
}

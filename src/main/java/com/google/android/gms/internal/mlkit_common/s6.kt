package com.google.android.gms.internal.mlkit_common

import android.graphics.Canvas
import android.graphics.Paint

/** The page shown while its content is still being laid out. */
object s6 {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** Draws "加载中…" centred in a width × height content area, in the reading text's colour and size. */
    @JvmStatic
    fun a(canvas: Canvas, width: Number, height: Number, color: Int, textSize: Float) {
        paint.color = color
        paint.textSize = textSize
        val metrics = paint.fontMetrics
        val baseline = height.toFloat() / 2f - (metrics.ascent + metrics.descent) / 2f
        canvas.drawText("加载中…", width.toFloat() / 2f, baseline, paint)
    }
}

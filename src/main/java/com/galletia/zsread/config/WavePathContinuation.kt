/*
 * Builds a sine polyline from x = 0 up to x6_2.a(), sampled every waveStep and scaled by
 * waveAmplitude. It is shifted down by half of waveHeight, then copied into the shared
 * ReadCursorPaths.sourcePath.
 */
package com.galletia.zsread.config

import android.graphics.Path
import com.google.android.gms.internal.mlkit_common.x6_2
import com.galletia.zsread.modules.book.wrap.ReadCursorPaths
import kotlin.math.sin

/** 初始化波形曲线 */
inline fun buildWavePath() {
    val verticalOffset = ReadCursorPaths.waveHeight / 2
    val path = Path().apply {
        // sin(0) is 0, so the path starts at (0, verticalOffset).
        moveTo(0f, sin(0f) + verticalOffset)
    }
    var xP安全空间 = ReadCursorPaths.waveStep.toFloat()
    while (xP安全空间 <= x6_2.a()) {
        path.lineTo(
            xP安全空间,
            (sin(Math.toRadians(xP安全空间 / ReadCursorPaths.waveLength * 360.0)) * ReadCursorPaths.waveAmplitude + verticalOffset).toFloat()
        )
        xP安全空间 += ReadCursorPaths.waveStep
    }
    val src = ReadCursorPaths.sourcePath
    // reset before set replaces the shared path's contents, so repeated calls do not stack earlier
    // curves.
    src.reset()
    src.set(path)
}

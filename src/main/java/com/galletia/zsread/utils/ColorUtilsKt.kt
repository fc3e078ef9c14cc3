/*
 * Color helpers built on sRGB relative luminance and CIELAB. They convert packed color ints to and
 * from linear light and Lab, measure WCAG contrast and CIEDE2000 difference, and derive adjusted
 * colors. Two bisection searches carry the main logic: one moves HSV value until luminance reaches
 * a target, and one blends toward a target color until the Lab distance from the source reaches a
 * bound. Results built with Color.rgb or Color.HSVToColor drop the input's alpha.
 */
package com.galletia.zsread.utils

import android.graphics.Color
import color.ColorAlphaHelper
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The argument is used as a relative luminance, not a ratio, and is clamped to the range reachable
 * at this hue and saturation, from value 0 to value 1.
 */
fun Int.solveLightnessForContrast(targetContrast: Double): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)

    hsv[2] = 0f
    val minLuminance = relativeLuminance(Color.HSVToColor(hsv))
    hsv[2] = 1f
    val maxLuminance = relativeLuminance(Color.HSVToColor(hsv))
    val clampedTarget = targetContrast.coerceIn(min(minLuminance, maxLuminance), max(minLuminance, maxLuminance))

    var low = 0.0
    var high = 1.0
    // Luminance rises with HSV value at fixed hue and saturation, so 24 halvings narrow the value
    // to under one part in sixteen million, with high kept at or above the target.
    repeat(24) {
        val middle = (low + high) / 2.0
        hsv[2] = middle.toFloat()
        val luminance = relativeLuminance(Color.HSVToColor(hsv))
        if (luminance < clampedTarget) {
            low = middle
        } else {
            high = middle
        }
    }

    hsv[2] = high.toFloat()
    return Color.HSVToColor(hsv)
}

/**
 * Saturation is raised to at least 0.65 before lightness is solved toward a luminance target. If
 * the two luminances differ by under 0.08, the target moves 0.22 away from the accent, so accent
 * 0.5 on background 0.55 gives 0.28. Otherwise the target moves 70% toward the background, so 0.2
 * on 0.9 gives 0.69.
 */
fun Int.findReadableAccent(background: Int): Int {
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    // Chroma is the largest channel minus the smallest: (120,125,128) gives 8, which is below 10,
    // so the fixed accent is returned.
    val chroma = max(r, max(g, b)) - min(r, min(g, b))
    // Near-grey colors fall back to a fixed accent
    if (chroma < 10) {
        return 0xFF3C88DC.toInt()
    }

    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    hsv[1] = max(hsv[1], 0.65f)
    val adjusted = Color.HSVToColor(hsv)
    val accentLuminance = relativeLuminance(this)
    val bgLuminance = relativeLuminance(background)
    val target = if (abs(bgLuminance - accentLuminance) < 0.08) {
        if (accentLuminance >= 0.5) accentLuminance - 0.22 else accentLuminance + 0.22
    } else {
        accentLuminance + (bgLuminance - accentLuminance) * 0.7
    }
    val candidate = adjusted.solveLightnessForContrast(target)
    // If clamping left the candidate within 0.08 of the original luminance, lightness is solved
    // again 0.22 away in the opposite direction.
    return if (abs(relativeLuminance(candidate) - accentLuminance) < 0.08) {
        adjusted.solveLightnessForContrast(
            if (target >= accentLuminance) accentLuminance - 0.22 else accentLuminance + 0.22
        )
    } else {
        candidate
    }
}

fun Int.isLightColor(): Boolean = ColorAlphaHelper.calculateLuminance(this) >= 0.5

@JvmName("contrastRatioOf")
fun contrastRatio(color: Int, background: Int): Double = color.contrastRatio(background)

/**
 * This is the WCAG contrast ratio, symmetric in its two colors and between 1 and 21; white on
 * black gives 1.05 / 0.05 = 21.
 */
fun Int.contrastRatio(background: Int): Double {
    val l1 = relativeLuminance(this)
    val l2 = relativeLuminance(background)
    val lighter = max(l1, l2)
    val darker = min(l1, l2)
    return (lighter + 0.05) / (darker + 0.05)
}

fun Int.colorDifference(other: Int): Double {
    return ciede2000(rgbToLab(this), rgbToLab(other))
}

/**
 * The receiver is a Lab triple that is copied, so the caller's array is untouched, and only L is
 * replaced: base 50, step 2 and multiplier 10 give L = 70.
 */
fun DoubleArray.toneColor(baseLightness: Double, step: Double, multiplier: Double): Int {
    val toned = copyOf()
    toned[0] = (step * multiplier + baseLightness).coerceIn(0.0, 100.0)
    val rgb = labToRgb(toned)
    return Color.rgb(rgb[0], rgb[1], rgb[2])
}

fun Int.addBrightness(valueChange: Int): Int {
    // Negative changes darken, and each channel is clamped, so (250,100,0) plus 20 gives
    // (255,120,20) with alpha 255.
    if (valueChange >= 255) return this

    val rgb = intArrayOf(Color.red(this), Color.green(this), Color.blue(this))
    rgb[0] = (rgb[0] + valueChange).coerceIn(0, 255)
    rgb[1] = (rgb[1] + valueChange).coerceIn(0, 255)
    rgb[2] = (rgb[2] + valueChange).coerceIn(0, 255)
    return Color.argb(255, rgb[0], rgb[1], rgb[2])
}

/**
 * Linearizes each 8-bit channel and weights them into a luminance from 0 for black to 1 for white,
 * ignoring alpha.
 */
fun relativeLuminance(color: Int): Double {
    return 0.2126729 * srgbChannelToLinear(Color.red(color).toDouble()) +
        0.7151522 * srgbChannelToLinear(Color.green(color).toDouble()) +
        0.0721750 * srgbChannelToLinear(Color.blue(color).toDouble())
}

fun rgbToLab(color: Int): DoubleArray {
    return linearRgbToLab(
        doubleArrayOf(
            Color.red(color).toDouble(),
            Color.green(color).toDouble(),
            Color.blue(color).toDouble(),
        ),
    )
}

/**
 * Expects input in 0..255; 128 maps to about 0.216.
 */
fun srgbChannelToLinear(value: Double): Double {
    val channel = value / 255.0
    return if (channel <= 0.04045) {
        channel / 12.92
    } else {
        ((channel + 0.055) / 1.055).pow(2.4)
    }
}

fun ciede2000(lab1: DoubleArray, lab2: DoubleArray): Double {
    val avgC = (hypot(lab1[1], lab1[2]) + hypot(lab2[1], lab2[2])) / 2.0
    val g = 0.5 * (1.0 - sqrt(avgC.pow(7) / (avgC.pow(7) + 25.0.pow(7))))
    val a1Prime = lab1[1] * (1.0 + g)
    val a2Prime = lab2[1] * (1.0 + g)
    val c1Prime = hypot(a1Prime, lab1[2])
    val c2Prime = hypot(a2Prime, lab2[2])
    val h1Prime = hueAngle(a1Prime, lab1[2])
    val h2Prime = hueAngle(a2Prime, lab2[2])

    val deltaLPrime = lab2[0] - lab1[0]
    val deltaCPrime = c2Prime - c1Prime
    var deltaHPrimeDeg = 0.0
    // When either chroma is zero the hue is undefined and the difference stays 0. Otherwise it is
    // wrapped into -180..180, so 10 minus 350 gives -340, corrected to 20.
    if (c1Prime * c2Prime != 0.0) {
        deltaHPrimeDeg = h2Prime - h1Prime
        if (deltaHPrimeDeg > 180.0) {
            deltaHPrimeDeg -= 360.0
        } else if (deltaHPrimeDeg < -180.0) {
            deltaHPrimeDeg += 360.0
        }
    }
    val deltaHPrime = 2.0 * sqrt(c1Prime * c2Prime) *
        sin(deltaHPrimeDeg / 2.0 * Math.PI / 180.0)

    val avgLPrime = (lab1[0] + lab2[0]) / 2.0
    val avgCPrime = (c1Prime + c2Prime) / 2.0
    // The mean hue takes the shorter arc: 350 and 10 differ by over 180, their sum 360 is not
    // below 360, so the mean is 180 - 180 = 0.
    val avgHPrime = when {
        c1Prime * c2Prime == 0.0 -> h1Prime + h2Prime
        abs(h1Prime - h2Prime) > 180.0 -> {
            val sum = h1Prime + h2Prime
            (sum / 2.0) + if (sum < 360.0) 180.0 else -180.0
        }
        else -> (h1Prime + h2Prime) / 2.0
    }

    val t = 1.0 -
        0.17 * cos((avgHPrime - 30.0) * Math.PI / 180.0) +
        0.24 * cos(avgHPrime * 2.0 * Math.PI / 180.0) +
        0.32 * cos((3.0 * avgHPrime + 6.0) * Math.PI / 180.0) -
        0.20 * cos((4.0 * avgHPrime - 63.0) * Math.PI / 180.0)
    val deltaTheta = 30.0 * exp(-((avgHPrime - 275.0) / 25.0).pow(2.0))
    val rc = 2.0 * sqrt(avgCPrime.pow(7) / (avgCPrime.pow(7) + 25.0.pow(7)))
    val avgLMinus50Squared = (avgLPrime - 50.0).pow(2.0)
    val sl = 1.0 + (0.015 * avgLMinus50Squared) / sqrt(20.0 + avgLMinus50Squared)
    val sc = 1.0 + 0.045 * avgCPrime
    val sh = 1.0 + 0.015 * avgCPrime * t
    val rt = -sin(deltaTheta * 2.0 * Math.PI / 180.0) * rc

    val lTerm = deltaLPrime / sl
    val cTerm = deltaCPrime / sc
    val hTerm = deltaHPrime / sh

    return sqrt(lTerm * lTerm + cTerm * cTerm + hTerm * hTerm + rt * cTerm * hTerm)
}

/**
 * Returns degrees in 0..360, and 0 when a and b are both zero.
 */
fun hueAngle(a: Double, b: Double): Double {
    if (a == 0.0 && b == 0.0) return 0.0
    val angle = atan2(b, a) * 180.0 / Math.PI
    return if (angle < 0.0) angle + 360.0 else angle
}

/**
 * Returns target when it is already within requiredDistance. Otherwise bisection finds the blend
 * fraction at which the CIEDE2000 distance from the source first reaches requiredDistance, and 28
 * halvings leave an error below 4e-9.
 */
fun Int.blendToDistance(target: Int, requiredDistance: Double): Int {
    val source = this
    if (source == target || source.colorDifference(target) <= requiredDistance) {
        return target
    }
    val sourceRgb = doubleArrayOf(
        Color.red(source).toDouble(),
        Color.green(source).toDouble(),
        Color.blue(source).toDouble(),
    )
    val targetRgb = doubleArrayOf(
        Color.red(target).toDouble(),
        Color.green(target).toDouble(),
        Color.blue(target).toDouble(),
    )
    var low = 0.0
    var high = 1.0
    repeat(28) {
        val middle = (low + high) / 2.0
        val candidateRgb = DoubleArray(3) { index ->
            sourceRgb[index] + (targetRgb[index] - sourceRgb[index]) * middle
        }
        // candidateLab holds the source's Lab, so each step measures the distance from the source
        // to the blended candidate.
        val candidateLab = linearRgbToLab(sourceRgb)
        val difference = ciede2000(candidateLab, linearRgbToLab(candidateRgb))
        if (difference < requiredDistance) {
            low = middle
        } else {
            high = middle
        }
    }
    // Using high keeps the blend at or past the required distance before rounding.
    val blended = DoubleArray(3) { index ->
        sourceRgb[index] + (targetRgb[index] - sourceRgb[index]) * high
    }
    return Color.rgb(
        blended[0].roundToInt().coerceIn(0, 255),
        blended[1].roundToInt().coerceIn(0, 255),
        blended[2].roundToInt().coerceIn(0, 255),
    )
}

/**
 * Takes sRGB channels in 0..255, linearizes them, converts to XYZ normalized by the D65 white, and
 * returns L in 0..100 with a and b.
 */
fun linearRgbToLab(rgb: DoubleArray): DoubleArray {
    val r = srgbChannelToLinear(rgb[0])
    val g = srgbChannelToLinear(rgb[1])
    val b = srgbChannelToLinear(rgb[2])
    val x = labForwardTransform((0.4124564 * r + 0.3575761 * g + 0.1804375 * b) / 0.95047)
    val y = labForwardTransform(0.2126729 * r + 0.7151522 * g + 0.0721750 * b)
    val z = labForwardTransform((0.0193339 * r + 0.1191920 * g + 0.9503041 * b) / 1.08883)
    return doubleArrayOf(116.0 * y - 16.0, 500.0 * (x - y), 200.0 * (y - z))
}

fun labForwardTransform(value: Double): Double {
    return if (value > 0.008856) {
        value.pow(0.3333333333333333)
    } else {
        value * 7.787037 + 0.13793103448275862
    }
}

/**
 * Inverts labForwardTransform, choosing the branch by the cube of the input.
 */
fun labInverseTransform(value: Double): Double {
    val cube = value * value * value
    return if (cube > 0.008856) {
        cube
    } else {
        (value - 0.13793103448275862) / 7.787037
    }
}

/**
 * Negative inputs clamp to 0 and outputs to 0..255, so out-of-gamut colors are clipped channel by
 * channel; 0.216 maps back to 128.
 */
fun linearToSrgbChannel(value: Double): Int {
    val linear = value.coerceAtLeast(0.0)
    val srgb = if (linear <= 0.0031308) {
        12.92 * linear
    } else {
        1.055 * linear.pow(0.4166666666666667) - 0.055
    }
    return (srgb * 255.0).roundToInt().coerceIn(0, 255)
}

fun labToRgb(lab: DoubleArray): IntArray {
    val y = (lab[0] + 16.0) / 116.0
    val x = y + lab[1] / 500.0
    val z = y - lab[2] / 200.0
    val fx = labInverseTransform(x)
    val fy = labInverseTransform(y)
    val fz = labInverseTransform(z)
    val xd65 = 0.95047 * fx
    val yd65 = 1.0 * fy
    val zd65 = 1.08883 * fz
    return intArrayOf(
        linearToSrgbChannel(3.2404542 * xd65 - 1.5371385 * yd65 - 0.4985314 * zd65),
        linearToSrgbChannel(-0.9692660 * xd65 + 1.8760108 * yd65 + 0.0415560 * zd65),
        linearToSrgbChannel(0.0556434 * xd65 - 0.2040259 * yd65 + 1.0572252 * zd65),
    )
}

fun Int.shiftLightness(delta: Double): Int {
    val lab = rgbToLab(this)
    // Lightness is clamped to 0..100 while a and b are kept, and the result is opaque.
    lab[0] = (lab[0] + delta).coerceIn(0.0, 100.0)
    val rgb = labToRgb(lab)
    return Color.rgb(rgb[0], rgb[1], rgb[2])
}

// Applies one row of a 4x5 color matrix starting at offset
fun matrixChannel(
    matrix: FloatArray,
    red: Float,
    green: Float,
    blue: Float,
    alpha: Float,
    offset: Int,
): Int {
    // An offset of 0, 5, 10 or 15 selects the red, green, blue or alpha output row, and the fifth
    // entry is added as a constant.
    val redPart = matrix[offset] * red
    val withGreen = matrix[offset + 1] * green + redPart
    val withBlue = matrix[offset + 2] * blue + withGreen
    return (matrix[offset + 3] * alpha + withBlue + matrix[offset + 4]).roundToInt().coerceIn(0, 255)
}

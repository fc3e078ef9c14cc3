/*
 * Turns a book cover into a full set of UI colours. resolveCoverColor tries the cover sources in
 * order, loadBitmap fetches and downsamples each one, and CoverHelper.averageColor reduces the
 * bitmap to one colour. buildResolvedColors moves that colour away from near-white or near-black.
 * It then derives text, icon, surface and selection shades from the result and from a control
 * colour. resolveColors adds an accent and the colour drawn on it. Companion fields hold
 * process-wide state that several threads share: a snapshot, a cached default theme, and the start
 * time used by the theme-switch log lines.
 */
package com.galletia.zsread.modules.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.SystemClock
import android.util.TypedValue
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.galletia.zsread.utils.CoverHelper
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.utils.blendToDistance
import com.galletia.zsread.utils.colorDifference
import com.galletia.zsread.utils.findReadableAccent
import com.galletia.zsread.utils.isLightColor
import com.galletia.zsread.utils.matrixChannel
import com.galletia.zsread.utils.rgbToLab
import com.galletia.zsread.utils.shiftLightness
import debuglog.DebugLogger
import app.theme.ThemePresets
import app.res.DimenIds
import app.res.DrawableRes
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

abstract class ThemeResolver : ThemeColors {
    companion object {
        /**
         * Volatile, so a Snapshot written on one thread is seen by readers on other threads
         * without further locking.
         */
        @JvmField
        @Volatile
        var snapshot: Snapshot? = null
        /**
         * Set by defaultTheme only when the default cover decodes; once set, defaultTheme returns
         * it without decoding again.
         */
        @JvmField
        @Volatile
        var cachedTheme: ThemeColorWrapper? = null
        @JvmField
        @Volatile
        var snapshotVersion = 0
        /**
         * elapsedRealtime of the last markSwitchBegin call; 0 means no switch has begun, which
         * logStep prints as -1ms.
         */
        @JvmField
        @Volatile
        var switchStartTime = 0L
        /**
         * The last (page, card) colour pair logged by buildResolvedColors, so the CardAlpha line
         * is written only when the pair changes.
         */
        @JvmField
        var lastColorPair: Pair<Int, Int>? = null
        /**
         * The palette ThemeColorManager.applyThemeColors derives from the reading colours with the
         * background shifted for contrast. Themed dialogs and menus are drawn with it.
         */
        @JvmField
        var shiftedTitleColor = 0
        @JvmField
        var shiftedSubtitleColor = 0
        @JvmField
        var shiftedHintColor = 0
        @JvmField
        var shiftedBackColor = 0
        @JvmField
        var shiftedFillColor = 0
        @JvmField
        var shiftedBlockColor = 0
        @JvmField
        var shiftedLineColor = 0
        @JvmField
        var shiftedAccentColor = 0
        @JvmField
        var shiftedAccentOnColor = 0

        /** The reading palette's title colour (shiftedTitleColor), as themed dialogs name it. */
        val readTitleColor: Int get() = shiftedTitleColor

        /** The reading palette's background (shiftedBackColor). */
        val readBackColor: Int get() = shiftedBackColor

        /** The reading palette's accent (shiftedAccentColor). */
        val readMainColor: Int get() = shiftedAccentColor

        /** The reading palette's secondary text (shiftedHintColor). */
        val readContentColor: Int get() = shiftedHintColor

        /** Themed dialogs' background: the reading palette's background. */
        val dialogBackground: Int get() = shiftedBackColor
        /**
         * Six hue stops, 60 degrees apart, that normalizeBackground pulls mid-saturation hues
         * toward.
         */
        @JvmField
        val HUE_STOPS = floatArrayOf(0f, 60f, 120f, 180f, 240f, 300f)

        /**
         * Writes a step line stamped with the milliseconds since markSwitchBegin and the current
         * thread name; nothing is built or written while DebugLogger is disabled.
         */
        @JvmStatic
        fun logStep(step: String) {
            val start = switchStartTime
            val elapsed = if (start == 0L) -1L else SystemClock.elapsedRealtime() - start
            if (DebugLogger.isEnabled()) {
                val raw = "+${elapsed}ms $step thread=${Thread.currentThread().name}"
                DebugLogger.printToLogcat(5, "ThemeSwitch", raw)
                DebugLogger.logToFile("ThemeSwitch", "error", raw)
            }
        }

        /**
         * The start time is recorded even when logging is off, so a later logStep measures from
         * this call once logging is on.
         */
        @JvmStatic
        fun markSwitchBegin(reason: String) {
            switchStartTime = SystemClock.elapsedRealtime()
            if (DebugLogger.isEnabled()) {
                val raw = "BEGIN $reason"
                DebugLogger.printToLogcat(5, "ThemeSwitch", raw)
                DebugLogger.logToFile("ThemeSwitch", "error", raw)
            }
        }

        /**
         * getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX; a scaled
         * unit would convert it a second time.
         */
        @JvmStatic
        fun TextView.applyListenTextStyle(color: Int) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.font_16))
            setTextColor(color)
        }

        /**
         * Averages the bundled default cover, normalizes it, and builds colours with white
         * controls paired with the app's main colour. Only the decoded-bitmap result is cached.
         * When decoding fails, a theme is built from black and not stored, so the next call tries
         * decoding again.
         */
        @JvmStatic
        fun defaultTheme(resources: Resources): ThemeColorWrapper {
            cachedTheme?.let { return it }
            val bitmap = runCatching {
                BitmapFactory.decodeResource(resources, DrawableRes.image_cover_default)
            }.getOrNull()
            if (bitmap != null) {
                val coverColor = CoverHelper.averageColor(bitmap)
                bitmap.recycle()
                val derived = buildResolvedColors(normalizeBackground(coverColor), Color.WHITE)
                val mainColor = ThemeColorManager.getMainColor()
                ColorUtils.calculateLuminance(mainColor)
                val theme = ThemeColorWrapper(derived, mainColor)
                cachedTheme = theme
                return theme
            }
            // normalizeBackground(BLACK) has value 0, below 0.42, so it becomes value 0.58 with
            // zero saturation: a mid grey.
            val derived = buildResolvedColors(normalizeBackground(Color.BLACK), Color.WHITE)
            val mainColor = ThemeColorManager.getMainColor()
            ColorUtils.calculateLuminance(mainColor)
            return ThemeColorWrapper(derived, mainColor)
        }

        /**
         * Returns null instead of throwing on bad input; a leading '#' and surrounding whitespace
         * are stripped first.
         */
        @JvmStatic
        fun parseHexColor(hex: String): Int? {
            val clean = hex.trim().toString().removePrefix("#")
            return runCatching {
                when (clean.length) {
                    // Six digits are RGB made opaque, so "336699" gives 0xFF336699; eight digits
                    // are read as ARGB as written; any other length goes to Color.parseColor.
                    6 -> 0xFF000000.toInt() or clean.toLong(16).toInt()
                    8 -> clean.toLong(16).toInt()
                    else -> Color.parseColor("#$clean")
                }
            }.getOrNull()
        }

        /**
         * Remaps a cover colour to a background of fixed brightness, snapping mid-saturation hues
         * toward the nearest HUE_STOPS entry.
         */
        @JvmStatic
        fun normalizeBackground(coverColor: Int): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(coverColor, hsv)
            val saturation = hsv[1]
            // The value is inverted around a threshold: bright covers (value 0.42 or more) drop to
            // 0.4, dark ones rise to 0.58.
            hsv[2] = if (hsv[2] >= 0.42f) 0.4f else 0.58f
            // Near-grey (below 0.08) and already vivid (0.45 or more) colours keep their hue and
            // saturation.
            if (saturation < 0.08f || saturation >= 0.45f) {
                return Color.HSVToColor(hsv)
            }
            // On a tie the earlier stop wins, because the comparison is strict. Hue 90 is 30 from
            // both 60 and 120, so it picks 60.
            val hue = ((hsv[0] % 360f) + 360f) % 360f
            var nearest = HUE_STOPS[0]
            var distance = abs(hueDelta(hue, nearest))
            for (stop in HUE_STOPS) {
                val next = abs(hueDelta(hue, stop))
                if (next < distance) {
                    distance = next
                    nearest = stop
                }
            }
            // Hues within 6 degrees of a stop stay put; otherwise they move toward it by at most
            // 20. Hue 100 moves to 120, and hue 90 moves to 70.
            val delta = hueDelta(hsv[0], nearest)
            if (abs(delta) > 6f) {
                val shift = min(abs(delta), 20f)
                hsv[0] = (((hsv[0] + if (delta > 0f) shift else -shift) % 360f) + 360f) % 360f
            }
            // In this branch saturation lies in [0.08, 0.45), so it is always set to 0.48.
            hsv[1] = max(saturation, 0.48f)
            return Color.HSVToColor(hsv)
        }

        /**
         * Signed shortest turn from one hue to another, in [-180, 180]; from 350 to 10 it gives 10
         * - 350 = -340, plus 360, which is 20.
         */
        @JvmStatic
        fun hueDelta(from: Float, to: Float): Float {
            var delta = ((to % 360f + 360f) % 360f) - ((from % 360f + 360f) % 360f)
            if (delta > 180f) {
                delta -= 360f
            }
            if (delta < -180f) {
                delta += 360f
            }
            return delta
        }

        /**
         * Treats a colour as grey when its channels spread by at most 1, so (128, 129, 128) counts
         * as grey.
         */
        @JvmStatic
        fun isGrayscale(coverColor: Int): Boolean {
            val r = Color.red(coverColor)
            val g = Color.green(coverColor)
            val b = Color.blue(coverColor)
            val delta = max(r, max(g, b)) - min(r, min(g, b))
            return delta <= 1
        }

        /**
         * Bisects the lightness shift over [0, 100] for the smallest amount at which
         * colorDifference reaches targetContrast. skew sets the sign and scale of the amount
         * passed to shiftLightness.
         */
        @JvmStatic
        fun searchContrastScale(coverColor: Int, targetColor: Int, targetContrast: Double, skew: Double): Int {
            var min = 0.0
            var max = 100.0
            // 28 halvings narrow the interval to 100 / 2^28, about 3.7e-7. If the target is never
            // reached, min climbs and max stays at 100.
            repeat(28) {
                val mid = (min + max) / 2.0
                val candidate = coverColor.shiftLightness(mid * skew)
                if (candidate.colorDifference(targetColor) < targetContrast) {
                    min = mid
                } else {
                    max = mid
                }
            }
            // Returns the upper bound, the side that met or exceeded the target contrast, and not
            // the midpoint.
            return coverColor.shiftLightness(max * skew)
        }

        /**
         * Walks the ContextWrapper chain to the first Activity. An AudioManagerActivity's listen
         * theme wins; otherwise, including for a null context, ThemeColorManager is used.
         */
        @JvmStatic
        fun themeFromContext(context: Context?): ThemeColors {
            // generateSequence with a null seed yields an empty sequence, so no Activity is found
            // and the search ends safely.
            val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .firstNotNullOfOrNull { it as? Activity }
            val listenTheme = (activity as? AudioManagerActivity)?.getListenTheme()
            return listenTheme ?: ThemeColorManager
        }

        /**
         * The custom URL is used first, then the book URL, then the local file only when isExist
         * is true. Only values starting with "http", which includes "https", count as URLs.
         */
        @JvmStatic
        fun chooseCover(
            coverUrl: String?,
            bookCoverUrl: String?,
            localCover: String,
            isExist: Boolean
        ): ListenCoverChoice = when {
            coverUrl?.startsWith("http") == true -> ListenCoverChoice(CoverKind.Custom, coverUrl)
            bookCoverUrl?.startsWith("http") == true -> ListenCoverChoice(CoverKind.Book, bookCoverUrl)
            isExist -> ListenCoverChoice(CoverKind.Book, localCover)
            else -> ListenCoverChoice(CoverKind.Default, null)
        }

        /**
         * The accent is chosen against the derived background and title colour. Text on it is
         * #222222 when its luminance is at least 0.5, and white otherwise.
         */
        @JvmStatic
        fun resolveColors(coverColor: Int, uiControlColor: Int): ResolvedThemeColors {
            val derivation = buildResolvedColors(coverColor, uiControlColor)
            val accent = derivation.backMainColor.findReadableAccent(derivation.contentTitleColor)
            return ResolvedThemeColors(
                derived = derivation,
                accentColor = accent,
                accentOnColor = if (ColorUtils.calculateLuminance(accent) >= 0.5) 0xFF222222.toInt() else 0xFFFFFFFF.toInt(),
            )
        }

        /**
         * Follows chooseCover's order, but a source that fails to load falls through to the next
         * one, ending at the default drawable. Returns null only if that also fails. This can
         * block on network reads for up to the loadBitmap timeouts.
         */
        @JvmStatic
        fun resolveCoverColor(
            resources: Resources,
            coverUrl: String?,
            bookCoverUrl: String?,
            localCover: String,
            isExist: Boolean
        ): Int? {
            // Each decoded bitmap is recycled right after its colour is taken, since only the
            // colour is kept.
            coverUrl?.takeIf { it.startsWith("http") }?.let { url ->
                val bitmap = loadBitmap(url)
                val color = bitmap?.let {
                    val paletteColor = CoverHelper.averageColor(it)
                    it.recycle()
                    return@let paletteColor
                }
                if (color != null) {
                    return color
                }
            }

            // A non-http book cover falls back to the local file only when it exists
            val bookCover = bookCoverUrl?.takeIf { it.startsWith("http") } ?: localCover.takeIf { isExist }
            bookCover?.let { path ->
                val bitmap = loadBitmap(path)
                val color = bitmap?.let {
                    val paletteColor = CoverHelper.averageColor(it)
                    it.recycle()
                    return@let paletteColor
                }
                if (color != null) {
                    return color
                }
            }

            // The last fallback; a decode failure here is caught, so the method returns null
            // instead of throwing.
            val bitmap = runCatching {
                BitmapFactory.decodeResource(resources, DrawableRes.image_cover_default)
            }.getOrNull()
            return bitmap?.let {
                val paletteColor = CoverHelper.averageColor(it)
                it.recycle()
                paletteColor
            }
        }

        /**
         * Reads the bytes from an http URL (4 s connect and read timeouts) or from an existing
         * local file. Any exception, a missing file or a failed decode yields null. The `return
         * null` inside runCatching exits loadBitmap itself.
         */
        @JvmStatic
        fun loadBitmap(url: String): Bitmap? = runCatching {
            val bytes = if (url.startsWith("http")) {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 4000
                connection.readTimeout = 4000
                try {
                    connection.inputStream.use { it.readBytes() }
                } finally {
                    connection.disconnect()
                }
            } else {
                File(url).takeIf(File::isFile)?.readBytes()
            } ?: return null
            // The first decode reads only the bounds, so the sample size can be chosen before any
            // pixels are allocated.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            val reqOptions = BitmapFactory.Options()
            // Doubles the sample size until the longest side is at most 200: for 1000 px, 1000,
            // 500 and 250 are too large, and 8 gives 125. When the bounds are unreadable, outWidth
            // is -1, so the sample size stays 1.
            val maxSize = max(options.outWidth, options.outHeight)
            var sampleSize = 1
            while (maxSize / sampleSize > 200) {
                sampleSize *= 2
            }
            reqOptions.inSampleSize = sampleSize
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, reqOptions)
        }.getOrNull()

        /** @param uiControlColor Base color for text and icons. */
        @JvmStatic
        fun buildResolvedColors(coverColor: Int, uiControlColor: Int): ThemeColorDerivation {
            // Derives every palette colour from one cover colour and one control colour; the light
            // and dark presets anchor the extremes.
            val lightBackground = ThemePresets.getLightTheme().backColorInt
            val darkBackground = ThemePresets.getDarkTheme().backColorInt
            val lightContrast = lightBackground.colorDifference(Color.WHITE)
            // A cover closer to white than the light preset becomes that preset if grey, or else
            // is shifted until it matches the preset's contrast. One within 2.0 of black becomes
            // the dark preset or is shifted to contrast 2.0. Any other cover is kept with its
            // alpha forced to 255.
            val resolvedBackground = when {
                coverColor.colorDifference(Color.WHITE) < lightContrast -> {
                    when {
                        isGrayscale(coverColor) -> lightBackground
                        else -> searchContrastScale(coverColor, Color.WHITE, lightContrast, -1.0)
                    }
                }
                coverColor.colorDifference(Color.BLACK) < 2.0 -> {
                    when {
                        isGrayscale(coverColor) -> darkBackground
                        else -> searchContrastScale(coverColor, Color.BLACK, 2.0, 1.0)
                    }
                }
                else -> Color.rgb(Color.red(coverColor), Color.green(coverColor), Color.blue(coverColor))
            }
            // isBlack and isWhite are exact matches, while isBlackBack below allows a difference
            // of up to 10.
            val isLightBackground = resolvedBackground.isLightColor()
            val isBlack = resolvedBackground == Color.BLACK
            val isWhite = resolvedBackground == Color.WHITE
            // The control colour is made opaque, so a translucent input still gives solid text and
            // icons.
            val resolvedControl = Color.rgb(Color.red(uiControlColor), Color.green(uiControlColor), Color.blue(uiControlColor))
            val primaryTextBase = resolvedControl
            // direction is +1 when the control colour is dark (luminance below 0.5) and -1
            // otherwise; it sets which way the icon shades shift.
            val isLightForeground = ColorUtils.calculateLuminance(primaryTextBase) < 0.5
            val direction = if (isLightForeground) 1.0 else -1.0
            // Alpha 179 is about 70% and 115 about 45% opacity of the primary text colour.
            val secondaryTextColor = Color.argb(179, Color.red(primaryTextBase), Color.green(primaryTextBase), Color.blue(primaryTextBase))
            val hintTextColor = Color.argb(115, Color.red(primaryTextBase), Color.green(primaryTextBase), Color.blue(primaryTextBase))
            val iconColor = primaryTextBase.shiftLightness(20.0 * direction)
            val iconSecondaryColor = primaryTextBase.shiftLightness(40.0 * direction)
            // Shades that need contrast blend toward black on light backgrounds and toward white
            // on dark ones.
            val contrastTarget = if (isLightBackground) Color.BLACK else Color.WHITE
            val auxBackColor = resolvedBackground.blendToDistance(contrastTarget, 7.0)
            val isBlackBack = resolvedBackground.colorDifference(Color.BLACK) <= 10.0
            // Exact black is lifted toward white; near-black is pushed toward black; near-white
            // becomes pure white. Anything else is blended toward white and then desaturated.
            val subBackColor = when {
                resolvedBackground == Color.BLACK -> resolvedBackground.blendToDistance(Color.WHITE, 11.0)
                isBlackBack -> resolvedBackground.blendToDistance(Color.BLACK, 3.0)
                resolvedBackground.colorDifference(Color.WHITE) <= 2.5 -> Color.WHITE
                else -> {
                    val mixedWhite = resolvedBackground.blendToDistance(Color.WHITE, 5.0)
                    // setSaturation(0.9) gives a 4x5 matrix; offsets 0, 5 and 10 are the start of
                    // the red, green and blue rows, and alpha is dropped by Color.rgb.
                    val colorMatrix = ColorMatrix().apply { setSaturation(0.9f) }
                    val matrix = colorMatrix.array
                    val r = Color.red(mixedWhite).toFloat()
                    val g = Color.green(mixedWhite).toFloat()
                    val b = Color.blue(mixedWhite).toFloat()
                    val a = Color.alpha(mixedWhite).toFloat()
                    Color.rgb(
                        matrixChannel(matrix, r, g, b, a, 0),
                        matrixChannel(matrix, r, g, b, a, 5),
                        matrixChannel(matrix, r, g, b, a, 10),
                    )
                }
            }
            // When a 2.0 step toward the contrast target would land within 2.0 of subBackColor,
            // 3.0 is used, so the selected shade differs from the sub background.
            val contrastDistance = if (resolvedBackground.blendToDistance(contrastTarget, 2.0).colorDifference(subBackColor) < 2.0) {
                3.0
            } else {
                2.0
            }
            // Near-black backgrounds step toward white, all others toward black. Exact black gets
            // its own larger distances below.
            val stepTarget = if (isBlackBack) Color.WHITE else Color.BLACK
            val highlightBackColor = if (resolvedBackground == Color.BLACK) {
                resolvedBackground.blendToDistance(Color.WHITE, 3.7)
            } else {
                resolvedBackground.blendToDistance(stepTarget, 1.5)
            }
            val bottomBackColor = if (resolvedBackground == Color.BLACK) {
                resolvedBackground.blendToDistance(Color.WHITE, 6.0)
            } else {
                resolvedBackground.blendToDistance(stepTarget, 4.0)
            }
            val tabSelectionBackColor = if (resolvedBackground == Color.BLACK) {
                resolvedBackground.blendToDistance(Color.WHITE, 8.0)
            } else {
                resolvedBackground.blendToDistance(stepTarget, 6.0)
            }
            // Both selection shades use the same contrast distance, so the selected item keeps one
            // offset on the main and the sub background.
            val bottomSelectBackColor = resolvedBackground.blendToDistance(contrastTarget, contrastDistance)
            val bottomSubBackColor = subBackColor.blendToDistance(contrastTarget, contrastDistance)
            // Only exact black moves toward white; every other background, dark ones included,
            // moves 5.0 toward black.
            val contentColor = if (resolvedBackground == Color.BLACK) {
                resolvedBackground.blendToDistance(Color.WHITE, 8.0)
            } else {
                resolvedBackground.blendToDistance(Color.BLACK, 5.0)
            }
            val auxColor = resolvedBackground.findReadableAccent(resolvedControl)
            // Alpha 64 makes the accent about 25% opaque, for tinted fills behind it.
            val auxClearColor = Color.argb(64, Color.red(auxColor), Color.green(auxColor), Color.blue(auxColor))
            val lightBackground1 = ThemePresets.getLightTheme().backColorInt
            // The card is opaque white on the light preset and a translucent white overlay
            // elsewhere. On exact black, 25.5 rounds to 26, about 10%.
            val cardSurfaceColor = when {
                resolvedBackground.colorDifference(lightBackground1) <= 1.0 -> Color.WHITE
                resolvedBackground == Color.BLACK -> {
                    val cardAlpha = 25.5.roundToInt().coerceIn(0, 255)
                    Color.argb(cardAlpha, 255, 255, 255)
                }

                else -> {
                    // The first rgbToLab component sets the overlay: up to 50 gives 5% (alpha 13),
                    // up to 75 gives 15% (alpha 38), and above that 30% (alpha 77).
                    val lightness = rgbToLab(resolvedBackground)[0]
                    val ratio = when {
                        lightness <= 50.0 -> 0.05
                        lightness <= 75.0 -> 0.15
                        else -> 0.3
                    }
                    Color.argb((ratio * 255.0).roundToInt().coerceIn(0, 255), 255, 255, 255)
                }
            }
            if (DebugLogger.isEnabled()) {
                if (lastColorPair != Pair(resolvedBackground, cardSurfaceColor)) {
                    lastColorPair = Pair(resolvedBackground, cardSurfaceColor)
                    if (DebugLogger.isEnabled()) {
                        val alpha = Color.alpha(cardSurfaceColor)
                        // Tenths of a percent, rounded: alpha 26 gives (26000 + 127) / 255 = 102,
                        // printed as 10.2%.
                        val alphaPct = (alpha * 1000 + 127) / 255
                        val pageHex = "%08X".format(resolvedBackground)
                        val cardHex = "%08X".format(cardSurfaceColor)
                        val alphaInt = alphaPct / 10
                        val alphaFrac = alphaPct % 10
                        val text = "page=#$pageHex card=#$cardHex alpha=$alpha ($alphaInt.$alphaFrac%)"
                        DebugLogger.printToLogcat(3, "CardAlpha", text)
                        DebugLogger.logToFile("CardAlpha", "debug", text)
                    }
                }
            }
            // The arguments are positional and must match ThemeColorDerivation's parameter order;
            // swapping two colours here compiles but breaks the palette.
            return ThemeColorDerivation(
                resolvedControl,
                secondaryTextColor,
                hintTextColor,
                iconColor,
                iconSecondaryColor,
                resolvedBackground,
                auxClearColor,
                highlightBackColor,
                bottomBackColor,
                subBackColor,
                cardSurfaceColor,
                auxBackColor,
                tabSelectionBackColor,
                bottomSelectBackColor,
                bottomSubBackColor,
                contentColor,
                isBlackBack,
                isBlack,
                isWhite,
            )
        }

    }
}

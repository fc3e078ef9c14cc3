/*
 * Lays out and draws one tip on a reader page: a text placed inside a Rect by gravity, with a
 * battery icon before the text for the battery and timeBattery styles. updateText and
 * ellipsizeText turn text into displayText, shortening it to fit the rect and caching its measured
 * width. drawTip reads only those cached values, so ellipsizeText must run again after rect or
 * tipConfig change. All sizes come from the shared paint's text size.
 */
package com.galletia.zsread.modules.book.model

import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.config.ReadLayoutConfig.paint
import android.graphics.drawable.Drawable
import com.galletia.zsread.modules.book.config.ReaderLazyProviders

data class TipStyle(
    var text: String,
    val rect: Rect,
    val gravity: Int,
    var tipConfig: PageStyle
) {
    /**
     * Starts with empty text, an empty rect and PageStyle.none, so drawTip draws nothing until the
     * rect is set and the text is ellipsized.
     */
    constructor(gravity: Int) : this("", Rect(), gravity, PageStyle.none)

    private var textWidth = 0f
    private var displayText: String = ""
    private val iconRect = Rect()

    fun drawTip(canvas: Canvas) {
        if (rect.isEmpty || displayText.isEmpty()) return

        when (tipConfig) {
            PageStyle.battery, PageStyle.timeBattery -> {
                // The icon position is computed on every draw, so it follows the current rect and
                // text width.
                run {
                    val centerX = rect.centerX()
                    val centerY = rect.centerY()
                    iconRect.top = centerY - tipIconSize / 2
                    iconRect.bottom = centerY + tipIconSize / 2
                    when (gravity) {
                        Gravity.START -> {
                            iconRect.left = rect.left
                            iconRect.right = iconRect.left + tipIconSize
                        }

                        Gravity.CENTER -> {
                            // The icon, padding and text are centred as one block. For example, an
                            // icon of 30, padding of 7 and text of 100 give a width of 137, so the
                            // icon starts 68 to the left of centerX.
                            val tipWidth = tipIconSize + tipPadding + textWidth
                            val startX = (centerX - (tipWidth / 2).toInt())
                            iconRect.left = startX
                            iconRect.right = iconRect.left + tipIconSize
                        }

                        Gravity.END -> {
                            val tipWidth = tipIconSize + tipPadding + textWidth
                            val startX = (rect.right - tipWidth).toInt()
                            iconRect.left = startX
                            iconRect.right = iconRect.left + tipIconSize
                        }

                    }
                }
                val powerIcon = ReaderLazyProviders.powerIconLazy.value as Drawable
                // mutate() gives this drawable its own state, so tinting it to paint.color does
                // not change other users of the same icon resource.
                powerIcon.mutate().setTint(paint.color)
                powerIcon.bounds = iconRect
                powerIcon.draw(canvas)
                canvas.drawText(
                    displayText,
                    (iconRect.right + tipPadding).toFloat(),
                    rect.centerY() + textBaseline,
                    paint
                )
            }

            else -> {
                val x = when {
                    rect.isEmpty || displayText.isEmpty() ||
                            tipConfig == PageStyle.battery || tipConfig == PageStyle.timeBattery -> Float.NaN

                    gravity == Gravity.CENTER -> rect.centerX() - textWidth / 2
                    gravity == Gravity.END -> rect.right - textWidth
                    else -> rect.left.toFloat()
                }
                canvas.drawText(displayText, x, rect.centerY() + textBaseline, paint)
            }
        }
    }

    fun updateText(text: String) {
        if (text != this.text) {
            this.text = text
            ellipsizeText()
        }
    }

    fun ellipsizeText() {
        // If the rect is empty but the text is not, the previous displayText and width are kept;
        // only empty text clears them.
        if (rect.isEmpty || text.isEmpty()) {
            if (text.isEmpty()) {
                displayText = ""
                textWidth = 0f
            }
            return
        }
        var textStr = text
        var textWidth = paint.measureText(text)
        // Battery styles leave room for the icon and its padding, and 3 more pixels are held back
        // in every case.
        val requiredWidth =
            (if (tipConfig == PageStyle.battery || tipConfig == PageStyle.timeBattery) {
                rect.width() - tipPadding - tipIconSize
            } else {
                rect.width()
            }) - 3
        if (textWidth < requiredWidth) {
            displayText = textStr
            this.textWidth = textWidth
            return
        }
        // Tries prefixes from 40 down to 6 characters, each followed by "...", and keeps the
        // longest one that fits.
        for (length in 40 downTo 6) {
            textStr = text.take(length) + "..."
            textWidth = paint.measureText(textStr)
            if (textWidth <= requiredWidth) {
                displayText = textStr
                this.textWidth = textWidth
                return
            }
        }
        // If even 6 characters plus "..." is too wide, that shortest form is kept anyway.
        displayText = textStr
        this.textWidth = textWidth
    }

    companion object {
        /**
         * The icon is a square whose side equals the paint's text size, read once on first use.
         */
        private val tipIconSize: Int by lazy {
            paint.textSize.toInt()
        }
        private val tipPadding: Int by lazy {
            (paint.textSize / 4).toInt()
        }

        // 使文字在矩形中垂直居中的基线偏移
        private val textBaseline: Float by lazy {
            val fontMetrics = paint.fontMetrics
            -(fontMetrics.ascent + fontMetrics.descent) / 2
        }
    }
}

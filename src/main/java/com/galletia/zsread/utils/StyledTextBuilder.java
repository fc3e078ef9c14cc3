/*
 * Accumulates styled text into a SpannableStringBuilder one piece at a time. Callers set text and
 * any of color, textSize, bold, style and clickSpan, then call appendWithStyle or flush. Each
 * attribute applies only to that piece and is reset after use, so the next piece starts unstyled.
 * builder must be assigned before appending.
 */
package com.galletia.zsread.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public final class StyledTextBuilder {
    public SpannableStringBuilder builder;
    public int color;
    public int textSize;
    public boolean bold;
    public CharSequence text;
    public ClickableSpan clickSpan;
    /** A Typeface style (Typeface.ITALIC ...) for the next piece; 0 is none. */
    public int style;

    /** The text built so far. */
    public final SpannableStringBuilder getOutput() {
        return builder;
    }

    /** Appends the current piece with its style (the same as appendWithStyle). */
    public final void flush() {
        appendWithStyle();
    }

    public final void appendWithStyle() {
        SpannableStringBuilder b = builder;
        // start and end bracket just the new text: appending "abc" to "Hi " spans 3 to 6.
        // EXCLUSIVE_EXCLUSIVE stops later appends from growing these spans.
        int start = b.length();
        b.append(text);
        int end = b.length();
        // 301989888 表示未设置颜色
        if (color != 301989888) {
            b.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            color = 301989888;
        }
        if (textSize > 0) {
            // The true flag makes textSize a dip value, scaled by screen density.
            b.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSize = 0;
        }
        if (bold) {
            b.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bold = false;
        }
        if (style != 0) {
            b.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style = 0;
        }
        if (clickSpan != null) {
            b.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickSpan = null;
        }
    }
}

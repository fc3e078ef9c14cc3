/*
 * Holds the ordered list of span codecs and the parsing helpers they share. codecsByName indexes
 * the same codec objects by typeName for lookup. The helpers turn missing or malformed strings
 * into false, 0 or 0f instead of throwing.
 */
package app.span.codec

import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

object SpanCodecs {
    val codecs: List<SpanCodec> =
        listOf(
            ForegroundColorSpanCodec,
            BackgroundColorSpanCodec,
            AbsoluteSizeSpanCodec,
            RelativeSizeSpanHandler,
            StyleSpanHandler,
            UnderlineSpanHandler,
            StrikethroughSpanHandler,
            UrlSpanHandler,
            LeadingMarginSpanCodec,
            AlignmentSpanCodec,
            FontFamilySpanCodec,
            TextIndentSpanHandler,
            UrlSpanCodec,
            ContentSpanCodec,
            ImageSpanCodec,
            InlineImageSpanCodec,
            ZsBackgroundSpanHandler,
            AlignNormalSpanCodec,
            CenterSpanCodec,
            AlignOppositeSpanCodec,
            ListItemSpanCodec,
            HrSpanCodec,
            SuperscriptSpanHandler,
            SubscriptSpanHandler,
            BorderSpanCodec,
            VisibleRectSpanCodec,
            ReadCompleteSpanCodec,
            NoTextIndentSpanHandler,
            TocEntrySpanHandler,
        )

    /**
     * associateBy keeps the last codec for a repeated typeName, so a later entry in codecs would
     * shadow an earlier one.
     */
    val codecsByName: Map<String, SpanCodec> = codecs.associateBy { it.typeName }

    /**
     * Only the exact string "true" yields true; "TRUE", "1", absent keys and anything else all
     * yield false.
     */
    fun getBooleanParam(
        key: String,
        params: Map<String, String>,
    ): Boolean =
        when (params[key]) {
            "true" -> true
            "false" -> false
            else -> false
        }

    fun getFloatParam(
        key: String,
        params: Map<String, String>,
    ): Float = params[key]?.toFloatOrNull() ?: 0f

    fun getIntParam(
        key: String,
        params: Map<String, String>,
    ): Int = params[key]?.toIntOrNull() ?: 0

    // Reads the private alignment field; falls back to ALIGN_BASELINE (1) if it can't be read.
    fun getVerticalAlignment(span: ImageSpan): Int =
        runCatching {
            // getDeclaredField searches only DynamicDrawableSpan itself, not its subclasses, and
            // runCatching turns any reflection exception into the fallback.
            DynamicDrawableSpan::class.java
                .getDeclaredField("mVerticalAlignment")
                .apply { isAccessible = true }
                .getInt(span)
        }.getOrDefault(1)
}

/*
 * Converts a BorderSpan to a string map and back. The map holds its block range, border and margin
 * sizes, colour flag and optional colours. toParams writes the span's resolved values, and create
 * passes them to the constructor.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.BorderSpan

object BorderSpanCodec : SpanCodec {
    override val typeName: String = BorderSpan::class.java.name
    override fun matches(span: Any): Boolean = span is BorderSpan

    override fun create(params: Map<String, String>): Any {
        // The colours stay nullable: an absent or unparsable key gives null. The int and float
        // fields fall back to 0, and the flag falls back to false.
        val border = BorderSpan(
            SpanCodecs.getIntParam("blockStart", params),
            SpanCodecs.getIntParam("blockEnd", params),
            params["backgroundColor"]?.toIntOrNull(),
            params["borderColor"]?.toIntOrNull(),
            SpanCodecs.getIntParam("borderWidthPx", params),
            SpanCodecs.getIntParam("borderRadiusPx", params),
            SpanCodecs.getFloatParam("marginLeftPx", params),
            SpanCodecs.getFloatParam("marginRightPx", params),
            SpanCodecs.getBooleanParam("useColours", params),
        )
        return border
    }

    override fun toParams(span: Any): Map<String, String> {
        val border = span as BorderSpan
        return buildMap {
            put("blockStart", border.blockStart.toString())
            put("blockEnd", border.blockEnd.toString())
            put("borderWidthPx", border.resolvedBorderWidthPx.toString())
            put("borderRadiusPx", border.resolvedBorderRadiusPx.toString())
            put("marginLeftPx", border.resolvedMarginLeftPx.toString())
            put("marginRightPx", border.resolvedMarginRightPx.toString())
            put("useColours", border.isUseColoursFromStyle.toString())
            // Each colour key is written only when its resolved value is non-null, so a null
            // colour comes back from create as null rather than 0.
            border.resolvedBorderColor
                ?.let { put("borderColor", it.toInt().toString()) }
            border.resolvedBackgroundColor
                ?.let { put("backgroundColor", it.toInt().toString()) }
        }
    }
}

package app.span.codec

import android.text.style.LeadingMarginSpan

object LeadingMarginSpanCodec : SpanCodec {
    override val typeName: String = LeadingMarginSpan.Standard::class.java.name
    override fun matches(span: Any): Boolean = span is LeadingMarginSpan.Standard

    override fun create(params: Map<String, String>): Any {
        val first = SpanCodecs.getIntParam("first", params)
        val rest = SpanCodecs.getIntParam("rest", params)
        // A rest equal to first gives the one-margin form; e.g. first 24 and rest 0
        // restores 24 for the first line and 0 for the rest.
        return if (rest == first) {
            LeadingMarginSpan.Standard(first)
        } else {
            LeadingMarginSpan.Standard(first, rest)
        }
    }

    override fun toParams(span: Any): Map<String, String> {
        val leading = span as LeadingMarginSpan.Standard
        return mapOf(
            "first" to leading.getLeadingMargin(true).toString(),
            "rest" to leading.getLeadingMargin(false).toString(),
        )
    }
}

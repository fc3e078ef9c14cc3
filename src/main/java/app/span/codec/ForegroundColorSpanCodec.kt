/*
 * Saves a ForegroundColorSpan's colour as a decimal int string, so 0xFF000000 becomes "-16777216".
 * A missing or unparsable value rebuilds as colour 0.
 */
package app.span.codec

import android.text.style.ForegroundColorSpan

object ForegroundColorSpanCodec : SpanCodec {
    override val typeName: String = ForegroundColorSpan::class.java.name
    override fun matches(span: Any): Boolean = span is ForegroundColorSpan

    override fun create(params: Map<String, String>): Any =
        ForegroundColorSpan(SpanCodecs.getIntParam("color", params))

    override fun toParams(span: Any): Map<String, String> =
        mapOf("color" to (span as ForegroundColorSpan).foregroundColor.toString())
}

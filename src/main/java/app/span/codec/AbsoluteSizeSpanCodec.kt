/*
 * Converts an AbsoluteSizeSpan to and from a string map that holds its size and dip flag. A
 * missing or unparsable size reads back as 0, and a missing dip reads back as false, which means
 * pixels.
 */
package app.span.codec

import android.text.style.AbsoluteSizeSpan

object AbsoluteSizeSpanCodec : SpanCodec {
    override val typeName: String = AbsoluteSizeSpan::class.java.name
    override fun matches(span: Any): Boolean = span is AbsoluteSizeSpan

    override fun create(params: Map<String, String>): Any =
        AbsoluteSizeSpan(
            SpanCodecs.getIntParam("size", params),
            SpanCodecs.getBooleanParam("dip", params),
        )

    override fun toParams(span: Any): Map<String, String> {
        val absolute = span as AbsoluteSizeSpan
        return mapOf(
            "size" to absolute.size.toString(),
            "dip" to absolute.dip.toString(),
        )
    }
}

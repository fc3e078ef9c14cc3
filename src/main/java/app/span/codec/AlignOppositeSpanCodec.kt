/*
 * Round-trips an AlignOppositeSpan, which has no fields: toParams returns an empty map and create
 * ignores params.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.AlignOppositeSpan

object AlignOppositeSpanCodec : SpanCodec {
    override val typeName: String = AlignOppositeSpan::class.java.name
    override fun matches(span: Any): Boolean = span is AlignOppositeSpan
    override fun create(params: Map<String, String>): Any = AlignOppositeSpan()
    override fun toParams(span: Any): Map<String, String> = emptyMap()
}

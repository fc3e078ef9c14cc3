/*
 * Round-trips a CenterSpan, which has no fields: toParams returns an empty map and create ignores
 * params.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.CenterSpan

object CenterSpanCodec : SpanCodec {
    override val typeName: String = CenterSpan::class.java.name
    override fun matches(span: Any): Boolean = span is CenterSpan
    override fun create(params: Map<String, String>): Any = CenterSpan()
    override fun toParams(span: Any): Map<String, String> = emptyMap()
}

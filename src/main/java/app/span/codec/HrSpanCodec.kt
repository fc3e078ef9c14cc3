/*
 * Round-trips an HrSpan with no stored fields: toParams gives an empty map and create ignores
 * params.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.HrSpan

object HrSpanCodec : SpanCodec {
    override val typeName: String = HrSpan::class.java.name
    override fun matches(span: Any): Boolean = span is HrSpan
    override fun create(params: Map<String, String>): Any = HrSpan()
    override fun toParams(span: Any): Map<String, String> = emptyMap()
}

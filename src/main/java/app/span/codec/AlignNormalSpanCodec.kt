/*
 * Round-trips an AlignNormalSpan, which carries no state: toParams writes an empty map and create
 * ignores its params.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.AlignNormalSpan

object AlignNormalSpanCodec : SpanCodec {
    override val typeName: String = AlignNormalSpan::class.java.name
    override fun matches(span: Any): Boolean = span is AlignNormalSpan
    override fun create(params: Map<String, String>): Any = AlignNormalSpan()
    override fun toParams(span: Any): Map<String, String> = emptyMap()
}

/*
 * Round-trips a VisibleRectSpan, which has no stored fields: toParams writes nothing and create
 * ignores params.
 */
package app.span.codec

import app.reader.span.VisibleRectSpan

object VisibleRectSpanCodec : SpanCodec {
    override val typeName: String = VisibleRectSpan::class.java.name
    override fun matches(span: Any): Boolean = span is VisibleRectSpan
    override fun create(params: Map<String, String>): Any = VisibleRectSpan()
    override fun toParams(span: Any): Map<String, String> = emptyMap()
}

package app.span.codec

import app.reader.span.ReadCompleteSpan

/**
 * Round-trips a ReadCompleteSpan, which carries no state: toParams returns an empty map and create
 * builds a fresh span.
 */
object ReadCompleteSpanCodec : SpanCodec {
    override val typeName: String = ReadCompleteSpan::class.java.name
    override fun matches(span: Any): Boolean = span is ReadCompleteSpan
    override fun create(params: Map<String, String>): Any = ReadCompleteSpan()
    override fun toParams(span: Any): Map<String, String> = emptyMap()
}

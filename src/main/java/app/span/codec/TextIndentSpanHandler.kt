/*
 * Converts TextIndentSpan to and from a string map with three entries: first and rest as integers
 * and source as a float, each written with toString.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.TextIndentSpan

internal object TextIndentSpanHandler : SpanCodec {
  override val typeName: String = TextIndentSpan::class.java.name
  override fun matches(span: Any): Boolean = span is TextIndentSpan
  override fun create(params: Map<String, String>): Any = TextIndentSpan(
      SpanCodecs.getIntParam("first", params), SpanCodecs.getIntParam("rest", params),
      SpanCodecs.getFloatParam("source", params)
  )

  /**
   * These keys must match the ones create reads, or decoding will lack that value.
   */
  override fun toParams(span: Any): Map<String, String> {
    span as TextIndentSpan
    return mapOf(
        "first" to span.first.toString(), "rest" to span.rest.toString(),
        "source" to span.source.toString()
    )
  }
}

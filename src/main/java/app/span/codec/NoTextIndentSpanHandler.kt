/*
 * Converts NoTextIndentSpan to and from a type name plus a string map; the span carries no state,
 * so the map stays empty.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.NoTextIndentSpan

internal object NoTextIndentSpanHandler : SpanCodec {
  override val typeName: String = NoTextIndentSpan::class.java.name
  override fun matches(span: Any): Boolean = span is NoTextIndentSpan
  override fun create(params: Map<String, String>): Any = NoTextIndentSpan()
  override fun toParams(span: Any): Map<String, String> = emptyMap()
}

/*
 * Converts TocEntrySpan to and from a type name and an empty parameter map, since the span carries
 * no state.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.TocEntrySpan

internal object TocEntrySpanHandler : SpanCodec {
  override val typeName: String = TocEntrySpan::class.java.name
  override fun matches(span: Any): Boolean = span is TocEntrySpan
  override fun create(params: Map<String, String>): Any = TocEntrySpan()
  override fun toParams(span: Any): Map<String, String> = emptyMap()
}

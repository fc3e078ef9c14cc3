/*
 * Converts UnderlineSpan to and from a type name and an empty parameter map, since the span
 * carries no state.
 */
package app.span.codec

import android.text.style.UnderlineSpan

internal object UnderlineSpanHandler : SpanCodec {
  override val typeName: String = UnderlineSpan::class.java.name
  override fun matches(span: Any): Boolean = span is UnderlineSpan
  override fun create(params: Map<String, String>): Any = UnderlineSpan()
  override fun toParams(span: Any): Map<String, String> = emptyMap()
}

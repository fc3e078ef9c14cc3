/*
 * Converts SuperscriptSpan to and from a type name and an empty parameter map, since the span
 * carries no state.
 */
package app.span.codec

import android.text.style.SuperscriptSpan

internal object SuperscriptSpanHandler : SpanCodec {
  override val typeName: String = SuperscriptSpan::class.java.name
  override fun matches(span: Any): Boolean = span is SuperscriptSpan
  override fun create(params: Map<String, String>): Any = SuperscriptSpan()
  override fun toParams(span: Any): Map<String, String> = emptyMap()
}

/*
 * Converts SubscriptSpan to and from a type name and an empty parameter map, since the span
 * carries no state.
 */
package app.span.codec

import android.text.style.SubscriptSpan

internal object SubscriptSpanHandler : SpanCodec {
  override val typeName: String = SubscriptSpan::class.java.name
  override fun matches(span: Any): Boolean = span is SubscriptSpan
  override fun create(params: Map<String, String>): Any = SubscriptSpan()
  override fun toParams(span: Any): Map<String, String> = emptyMap()
}

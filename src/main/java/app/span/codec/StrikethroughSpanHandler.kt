/*
 * Converts StrikethroughSpan to and from a type name and parameter map; the span has no fields, so
 * toParams returns an empty map.
 */
package app.span.codec

import android.text.style.StrikethroughSpan

internal object StrikethroughSpanHandler : SpanCodec {
  override val typeName: String = StrikethroughSpan::class.java.name
  override fun matches(span: Any): Boolean = span is StrikethroughSpan
  override fun create(params: Map<String, String>): Any = StrikethroughSpan()
  override fun toParams(span: Any): Map<String, String> = emptyMap()
}

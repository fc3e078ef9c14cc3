/*
 * Converts StyleSpan to and from a string map keyed "style", storing the span's typeface style
 * integer as decimal text and reading it back through SpanCodecs.getIntParam.
 */
package app.span.codec

import android.text.style.StyleSpan

internal object StyleSpanHandler : SpanCodec {
  override val typeName: String = StyleSpan::class.java.name
  override fun matches(span: Any): Boolean = span is StyleSpan
  override fun create(params: Map<String, String>): Any = StyleSpan(SpanCodecs.getIntParam("style", params))
  override fun toParams(span: Any): Map<String, String> {
    span as StyleSpan
    return mapOf("style" to span.style.toString())
  }
}

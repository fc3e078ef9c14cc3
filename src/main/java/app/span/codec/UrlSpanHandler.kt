/*
 * Converts URLSpan to and from a one-entry map under "url". When the key is absent, create falls
 * back to an empty URL.
 */
package app.span.codec

import android.text.style.URLSpan

internal object UrlSpanHandler : SpanCodec {
  override val typeName: String = URLSpan::class.java.name
  override fun matches(span: Any): Boolean = span is URLSpan
  override fun create(params: Map<String, String>): Any = URLSpan(params["url"].orEmpty())
  override fun toParams(span: Any): Map<String, String> {
    span as URLSpan
    return mapOf("url" to span.url)
  }
}

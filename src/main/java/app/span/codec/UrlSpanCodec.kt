/*
 * Saves a ZSUrlSpan as its url string and rebuilds it from that string; a missing url key gives an
 * empty url.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.ZSUrlSpan

object UrlSpanCodec : SpanCodec {
    override val typeName: String = ZSUrlSpan::class.java.name
    override fun matches(span: Any): Boolean = span is ZSUrlSpan
    override fun create(params: Map<String, String>): Any = ZSUrlSpan(params["url"].orEmpty())
    override fun toParams(span: Any): Map<String, String> = mapOf("url" to (span as ZSUrlSpan).url)
}

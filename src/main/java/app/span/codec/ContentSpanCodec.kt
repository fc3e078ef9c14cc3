/*
 * Maps a ZSContentSpan to its id and footnote flag and back. A missing id is rebuilt as an empty
 * string, and any footnote value other than "true" is rebuilt as false.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.ZSContentSpan

object ContentSpanCodec : SpanCodec {
    override val typeName: String = ZSContentSpan::class.java.name
    override fun matches(span: Any): Boolean = span is ZSContentSpan

    override fun create(params: Map<String, String>): Any =
        ZSContentSpan(
            params["id"].orEmpty(),
            SpanCodecs.getBooleanParam("footnote", params),
        )

    override fun toParams(span: Any): Map<String, String> {
        val cs = span as ZSContentSpan
        return mapOf(
            "id" to cs.id,
            "footnote" to cs.isFootnote.toString(),
        )
    }
}

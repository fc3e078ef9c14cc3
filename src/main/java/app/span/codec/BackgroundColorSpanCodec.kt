/*
 * Saves a BackgroundColorSpan's colour as a signed decimal int, so opaque red 0xFFFF0000 becomes
 * "-65536", which toIntOrNull reads back. Unparsable input yields colour 0.
 */
package app.span.codec

import android.text.style.BackgroundColorSpan

object BackgroundColorSpanCodec : SpanCodec {
    override val typeName: String = BackgroundColorSpan::class.java.name
    override fun matches(span: Any): Boolean = span is BackgroundColorSpan

    override fun create(params: Map<String, String>): Any =
        BackgroundColorSpan(SpanCodecs.getIntParam("color", params))

    override fun toParams(span: Any): Map<String, String> =
        mapOf("color" to (span as BackgroundColorSpan).backgroundColor.toString())
}

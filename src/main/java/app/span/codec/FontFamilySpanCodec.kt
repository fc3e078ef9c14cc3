/*
 * Records a FontFamilySpan as its family name plus its main-type, bold and italic flags, and
 * rebuilds it from those strings. No typeface is written, so create pairs the name with
 * Typeface.DEFAULT.
 */
package app.span.codec

import android.graphics.Typeface
import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.spans.FontFamilySpan

object FontFamilySpanCodec : SpanCodec {
    override val typeName: String = FontFamilySpan::class.java.name
    override fun matches(span: Any): Boolean = span is FontFamilySpan

    override fun create(params: Map<String, String>): Any {
        val name = params["fontName"].orEmpty()
        val family = FontFamily(name, Typeface.DEFAULT)
        val span = FontFamilySpan(family, SpanCodecs.getBooleanParam("mainType", params))
        // Bold and italic are restored through setters after construction; each is false unless
        // its value is exactly "true".
        span.isBold = SpanCodecs.getBooleanParam("bold", params)
        span.isItalic = SpanCodecs.getBooleanParam("italic", params)
        return span
    }

    override fun toParams(span: Any): Map<String, String> {
        val family = span as FontFamilySpan
        return mapOf(
            "fontName" to family.fontFamily.name,
            "mainType" to family.isMainType.toString(),
            "bold" to family.isBold.toString(),
            "italic" to family.isItalic.toString(),
        )
    }
}

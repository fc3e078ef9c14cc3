/*
 * Mirrors ImageSpanCodec for ZSInlineImageSpan. toParams writes the path, the drawable's bound
 * width and height and the reflected vertical alignment. create reloads the bitmap by path from
 * HtmlSpanner's provider and wraps it in a BitmapDrawable.
 */
package app.span.codec

import android.graphics.drawable.BitmapDrawable
import net.nightwhistler.htmlspanner.HtmlConfig
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.spans.ZSInlineImageSpan

object InlineImageSpanCodec : SpanCodec {
    override val typeName: String = ZSInlineImageSpan::class.java.name
    override fun matches(span: Any): Boolean = span is ZSInlineImageSpan

    override fun create(params: Map<String, String>): Any {
        val path = params["path"].orEmpty()
        val width = SpanCodecs.getIntParam("width", params).coerceAtLeast(1)
        val height = SpanCodecs.getIntParam("height", params).coerceAtLeast(1)
        val alignment = SpanCodecs.getIntParam("alignment", params)
        // Both HtmlConfig's context and the provider's bitmap must be present; otherwise error()
        // throws IllegalStateException, so create fails instead of returning a span without an
        // image.
        val context = HtmlConfig.getContext() ?: error("HtmlConfig not initialized")
        val provider = HtmlSpanner.getProvider()
        val bitmap = provider.getBitmap(path) ?: error("bitmap not found: $path")
        val drawable = BitmapDrawable(context.resources, bitmap)
        // The bounds set the drawn size, and toParams reads them back, so sizes round-trip after
        // clamping.
        drawable.setBounds(0, 0, width, height)
        return ZSInlineImageSpan(drawable, alignment, path)
    }

    override fun toParams(span: Any): Map<String, String> {
        val image = span as ZSInlineImageSpan
        val bounds = image.drawable.bounds
        return mapOf(
            "path" to image.path,
            "width" to bounds.width().toString(),
            "height" to bounds.height().toString(),
            "alignment" to SpanCodecs.getVerticalAlignment(image).toString(),
        )
    }
}

/*
 * Saves a ZSImageSpan as its image path, drawable bounds and vertical alignment, and rebuilds it
 * by loading the bitmap for that path from HtmlSpanner's provider. create needs HtmlConfig's
 * context to be set beforehand. It throws IllegalStateException when the context is missing or the
 * bitmap is not found.
 */
package app.span.codec

import android.graphics.drawable.BitmapDrawable
import net.nightwhistler.htmlspanner.HtmlConfig
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.spans.ZSImageSpan

object ImageSpanCodec : SpanCodec {
    override val typeName: String = ZSImageSpan::class.java.name
    override fun matches(span: Any): Boolean = span is ZSImageSpan

    override fun create(params: Map<String, String>): Any {
        val path = params["path"].orEmpty()
        // Sizes are clamped to at least 1, so a missing width reads as 0 and becomes 1; the
        // bitmap's own size is not used for the bounds.
        val width = SpanCodecs.getIntParam("width", params).coerceAtLeast(1)
        val height = SpanCodecs.getIntParam("height", params).coerceAtLeast(1)
        val alignment = SpanCodecs.getIntParam("alignment", params)
        val context = HtmlConfig.getContext() ?: error("HtmlConfig not initialized")
        val provider = HtmlSpanner.getProvider()
        val bitmap = provider.getBitmap(path) ?: error("bitmap not found: $path")
        val drawable = BitmapDrawable(context.resources, bitmap)
        drawable.setBounds(0, 0, width, height)
        return ZSImageSpan(drawable, alignment, path)
    }

    override fun toParams(span: Any): Map<String, String> {
        val image = span as ZSImageSpan
        val bounds = image.drawable.bounds
        return mapOf(
            "path" to image.path,
            "width" to bounds.width().toString(),
            "height" to bounds.height().toString(),
            "alignment" to SpanCodecs.getVerticalAlignment(image).toString(),
        )
    }
}

/*
 * Rebuilds ZSBackgroundSpan from a stored image path and a vertical alignment. It loads the bitmap
 * through HtmlSpanner's provider and wraps it in a BitmapDrawable that uses the resources of
 * HtmlConfig's context.
 */
package app.span.codec

import android.graphics.drawable.BitmapDrawable
import net.nightwhistler.htmlspanner.HtmlConfig
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.spans.ZSBackgroundSpan

internal object ZsBackgroundSpanHandler : SpanCodec {
  override val typeName: String = ZSBackgroundSpan::class.java.name
  override fun matches(span: Any): Boolean = span is ZSBackgroundSpan
  override fun create(params: Map<String, String>): Any {
    val path = params["path"].orEmpty()
    val alignment = SpanCodecs.getIntParam("alignment", params)
    // create throws IllegalStateException if HtmlConfig has no context yet or the provider returns
    // no bitmap for the path, so HtmlConfig must be set up before decoding.
    val context = HtmlConfig.getContext() ?: error("HtmlConfig not initialized")
    val bitmap = HtmlSpanner.getProvider().getBitmap(path) ?: error("bitmap not found: $path")
    val drawable = BitmapDrawable(context.resources, bitmap)
    return ZSBackgroundSpan(drawable, alignment, path)
  }

  override fun toParams(span: Any): Map<String, String> {
    span as ZSBackgroundSpan
    // Alignment comes from SpanCodecs.getVerticalAlignment and is stored as decimal text, which
    // create reads back with getIntParam.
    return mapOf("path" to span.path, "alignment" to SpanCodecs.getVerticalAlignment(span).toString())
  }
}

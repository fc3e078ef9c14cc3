/*
 * Each method forwards to one call on the platform ContentInfo.Builder, so the calling code does
 * not refer to those API 31 types itself.
 */
package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** The platform ContentInfo.Builder calls (API 31) that ContentInfoCompat's builder forwards to. */
object ContentInfoHelper {
    @JvmStatic
    fun createContentInfoBuilder(data: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(data, source)

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        // This replaces any flags set earlier rather than adding to them.
        builder.setFlags(flags)
    }
}

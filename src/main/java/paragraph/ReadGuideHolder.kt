package paragraph

import android.text.Spanned
import com.google.android.gms.internal.mlkit_language_id_common.z_2

/**
 * Which paragraph starts get no first-line indent: those that open with a replacement span
 * (an image), carry a NoTextIndentSpan, or are centred. Each set holds span start offsets (z_2.b).
 */
class ReadGuideHolder(
    val replacementKeys: IntArray,
    val noTextIndentKeys: IntArray,
    val centeredKeys: IntArray,
) {
    fun shouldSkipIndent(spanned: Spanned, index: Int): Boolean =
        z_2.c(replacementKeys, index) || z_2.c(noTextIndentKeys, index) || z_2.c(centeredKeys, index)
}

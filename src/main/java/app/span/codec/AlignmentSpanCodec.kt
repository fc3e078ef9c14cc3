/*
 * Stores an AlignmentSpan.Standard as the ordinal of its Layout.Alignment and rebuilds it by
 * indexing values(), so the saved number depends on the enum's constant order.
 */
package app.span.codec

import android.text.Layout
import android.text.style.AlignmentSpan

object AlignmentSpanCodec : SpanCodec {
    override val typeName: String = AlignmentSpan.Standard::class.java.name
    override fun matches(span: Any): Boolean = span is AlignmentSpan.Standard

    /**
     * A missing param gives index 0, the first constant, and an index outside values() throws.
     */
    override fun create(params: Map<String, String>): Any =
        AlignmentSpan.Standard(
            Layout.Alignment.values()[SpanCodecs.getIntParam("alignment", params)],
        )

    override fun toParams(span: Any): Map<String, String> =
        mapOf("alignment" to (span as AlignmentSpan.Standard).alignment.ordinal.toString())
}

/*
 * Saves a ListItemSpan's list number, read by reflection. It rebuilds the span with that number,
 * or with the no-argument constructor when the number is negative.
 */
package app.span.codec

import net.nightwhistler.htmlspanner.spans.ListItemSpan

object ListItemSpanCodec : SpanCodec {
    override val typeName: String = ListItemSpan::class.java.name
    override fun matches(span: Any): Boolean = span is ListItemSpan

    override fun create(params: Map<String, String>): Any {
        val number = SpanCodecs.getIntParam("number", params)
        // A missing param parses as 0 and so builds ListItemSpan(0); only an explicit negative
        // such as -1 picks the default form.
        return if (number >= 0) ListItemSpan(number) else ListItemSpan()
    }

    override fun toParams(span: Any): Map<String, String> {
        val item = span as ListItemSpan
        // The list number is private; -1 when it can't be read.
        val number =
            runCatching {
                ListItemSpan::class.java
                    .getDeclaredField("mNumber")
                    .apply { isAccessible = true }
                    .getInt(item)
            }.getOrDefault(-1)
        return mapOf("number" to number.toString())
    }
}

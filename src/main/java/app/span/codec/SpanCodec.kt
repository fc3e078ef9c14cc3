package app.span.codec

/**
 * Writes one kind of span to string parameters and builds it back, for the chapter span cache.
 * [typeName] is the span's class name, which the cache stores beside each span.
 */
interface SpanCodec {
    val typeName: String

    fun matches(span: Any): Boolean

    fun create(params: Map<String, String>): Any

    fun toParams(span: Any): Map<String, String>
}

/*
 * Converts RelativeSizeSpan to and from a string map that holds its size factor under
 * "proportion", which create reads back through SpanCodecs.getFloatParam.
 */
package app.span.codec

import android.text.style.RelativeSizeSpan

internal object RelativeSizeSpanHandler : SpanCodec {
  override val typeName: String = RelativeSizeSpan::class.java.name
  override fun matches(span: Any): Boolean = span is RelativeSizeSpan
  override fun create(params: Map<String, String>): Any = RelativeSizeSpan(
      SpanCodecs.getFloatParam(
          "proportion", params
      )
  )

  /**
   * The factor is written with Float.toString, e.g. 1.5f is stored as "1.5".
   */
  override fun toParams(span: Any): Map<String, String> {
    span as RelativeSizeSpan
    return mapOf(
        "proportion" to span.sizeChange.toString()
    )
  }
}

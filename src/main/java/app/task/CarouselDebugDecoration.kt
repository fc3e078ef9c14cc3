package app.task

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import callbacks.DrawCallback
import com.google.android.material.carousel.CarouselLayoutManager
import androidx.core.graphics.ColorUtils

/** Kind 0 draws the carousel keyline debug lines; other kinds hand the target to the callback. */
public class CarouselDebugDecoration : RecyclerView.ItemDecoration {
  val kind: Int

  val paint: Any

  val items: Any

  /**
   * The callback goes into paint and the target into items. Kinds other than 0 use them in
   * drawOver.
   */
  public constructor(callback: DrawCallback, target: Any, kind: Int) {
    this.kind = kind
    this.paint = callback
    this.items = target
  }

  /**
   * Here items is an empty list, so the drawing loop in drawOver runs zero times for this
   * instance.
   */
  public constructor() {
    kind = 0
    paint = Paint()
    items = emptyList<Any?>()
    (paint as Paint).setStrokeWidth(5f)
    (paint as Paint).setColor(-65281)
  }

  public override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    when(kind) {
      0 -> {
        val strokePaint: Paint = paint as Paint
        // The stroke width comes from the dimension resource on every draw and replaces the 5f set
        // in the constructor.
        strokePaint.setStrokeWidth(parent.getResources().getDimension(com.google.android.material.R.dimen.m3_carousel_debug_keyline_width))
        for (obj: Any? in items as List<Any?>) {
          strokePaint.setColor(ColorUtils.blendARGB(-65281, -16776961, 0.0f))
          val lm: CarouselLayoutManager = parent.getLayoutManager() as CarouselLayoutManager
          // A horizontal carousel gets a line at x 0 from its top to its bottom edge (inside the
          // padding); a vertical one a line at y 0 from its left to its right edge.
          if (lm.isHorizontal()) {
            val range: Float = parent.getPaddingTop().toFloat()
            val range_1: Float = (parent.getHeight() - parent.getPaddingBottom()).toFloat()
            c.drawLine(0.0f, range, 0.0f, range_1, strokePaint)
          } else {
            c.drawLine(parent.getPaddingLeft().toFloat(), 0.0f, (parent.getWidth() - parent.getPaddingRight()).toFloat(), 0.0f, strokePaint)
          }
        }
      }
      // Kind 1 and all other non-zero kinds behave the same way.
      1 -> (paint as DrawCallback).invoke(items)
      else -> (paint as DrawCallback).invoke(items)
    }
  }
}

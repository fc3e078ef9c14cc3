package app.task

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import callbacks.DrawCallback
import com.google.android.material.carousel.CarouselLayoutManager
import drawing.DrawTarget
import graphics.ColorMixer
import recycler.DecorationBase
import recycler.LayoutState
import targets.ItemDrawTarget

/** Kind 0 draws the carousel keyline debug lines; other kinds hand the target to the callback. */
public class CarouselDebugDecoration : DecorationBase {
  val kind: Int

  val paint: Any

  val items: Any

  /**
   * The callback goes into paint and the target into items. Kinds other than 0 use them in
   * drawOver.
   */
  public constructor(callback: DrawCallback, target: ItemDrawTarget, kind: Int) {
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

  public override fun drawOver(c: Canvas, parent: RecyclerView, state: LayoutState) {
    when(kind) {
      0 -> {
        val strokePaint: Paint = paint as Paint
        // The stroke width comes from the dimension resource on every draw and replaces the 5f set
        // in the constructor.
        strokePaint.setStrokeWidth(parent.getResources().getDimension(com.google.android.material.R.dimen.m3_carousel_debug_keyline_width))
        for (obj: Any? in items as List<Any?>) {
          strokePaint.setColor(ColorMixer.mix(0.0f, -65281, -16776961))
          val lm: CarouselLayoutManager = parent.getLayoutManager() as CarouselLayoutManager
          // When P0() is true, the line runs at x 0 from q.f() to q.b(). Otherwise it runs at y 0
          // from q.c() to q.d().
          if (lm.P0()) {
            val range: Float = lm.q.f()
            val range_1: Float = lm.q.b()
            c.drawLine(0.0f, range, 0.0f, range_1, strokePaint)
          } else {
            c.drawLine(lm.q.c(), 0.0f, lm.q.d(), 0.0f, strokePaint)
          }
        }
      }
      // Kind 1 and all other non-zero kinds behave the same way.
      1 -> (paint as DrawCallback).invoke(items as DrawTarget)
      else -> (paint as DrawCallback).invoke(items as DrawTarget)
    }
  }
}

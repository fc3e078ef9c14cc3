/*
 * Adapts the page-turn base to a scroll mode. With mode 1, touches become vertical offsets passed
 * to ReadPageManager2.scrollBy and flings on the view, while other modes fall back to
 * PageAnimation's horizontal drag logic. Drawing, preparation and progress updates do nothing
 * here, isActive reports false in every mode, and startAnimationAt only resets instead of
 * animating.
 */
package reader.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.wrap.ReadBookView

class ScrollPageAnimation(
    readView: ReadBookView,
    private val mode: Int
) : PageAnimation(readView) {

    private fun drawShadow(canvas: Canvas) {
    }

    private fun drawFront(canvas: Canvas) {
    }

    private fun clearCache() {
    }

    private fun releaseCache() {
    }

    private fun updateOffset(direction: Int, progress: Float) {
    }

    private fun onProgressChanged(direction: Int, progress: Float) {
    }

    override fun isActive(): Boolean {
        return when (mode) {
            0 -> {
                false
            }

            else -> {

                false
            }
        }
    }

    /**
     * Neither 0 nor 100 matches a case in PageAnimation.onMove, so the non-scroll path always uses
     * its default curve.
     */
    override fun getMaxDistance(): Int {
        return when (mode) {
            0 -> {
                0
            }

            else -> {
                100
            }
        }
    }

    override fun draw(canvas: Canvas) {
    }

    override fun prepare() {
    }

    override fun updateProgress(direction: Int, progress: Float) {
    }

    override fun onDown(dp: PointF, mp: PointF) {
        when (mode) {
            // mode 1：按纵向位移滚动
            1 -> {
                state = 1
                startPoint.set(dp)
                endPoint.set(mp)
                // Down y minus current y, so an upward finger move gives a positive offset: down
                // at 800 and now at 760 scrolls by 40.
                val f2 = dp.y - mp.y

                ReadPageManager2.scrollBy(f2,true)
            }

            else -> super.onDown(dp, mp)
        }
    }

    override fun onMove(point: PointF, velocityX: Float, velocityY: Float) {
        when (mode) {
            1 -> {

                // Vertical velocity is truncated to an Int for the fling, and the point is
                // recorded afterwards for onUp.
                val d = velocityY.toInt()
                readView.flingScroll(d)
                endPoint.set(point)
            }

            else -> super.onMove(point, velocityX, velocityY)
        }

    }

    override fun onUp(point: PointF) {
        when (mode) {
            1 -> {
                // Scrolls by the distance moved since the last point recorded by onDown or onMove,
                // then records this point.
                val i = endPoint.y - point.y
                ReadPageManager2.scrollBy(i,true)
                endPoint.set(point)
            }

            else -> {
                super.onUp(point)
            }
        }
    }

    override fun startAnimationAt(dir: Int, point: PointF) {
        when (mode) {
            // Both branches only reset non-abortively, so no animation ever starts from here.
            0 -> resetAnimation(abortive = false)
            else -> {
                resetAnimation(abortive = false)
            }

        }
    }


}

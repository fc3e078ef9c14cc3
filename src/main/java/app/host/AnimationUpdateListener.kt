/*
 * One ValueAnimator update listener serves several unrelated views: a constructor stores a target
 * and an integer kind, and on each frame onAnimationUpdate casts the target by kind and applies
 * the animator's current value to it. Depending on kind it fades a view, redraws a dispatcher's
 * container parent, grows a magnifier lens, forwards a fraction to a download icon, spins a
 * loading view or rotates an audio button's shader.
 */
package app.host

import android.animation.ValueAnimator
import android.graphics.Path
import android.view.View
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher
import com.galletia.zsread.modules.book.wrap.ReadMagnifierView
import com.galletia.zsread.modules.browser.helper.DownloadIconController
import com.galletia.zsread.widget.LoadingView
import com.galletia.zsread.widget.ZSAudioPlayButton

class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {

    private val kind: Int
    private val target: Any

    /** 按动画进度重绘容器视图的父视图 */
    constructor(dispatcher: ReadEventDispatcher, dialogRoot: View) : this(dispatcher, 1)

    /**
     * kind must match target's type: 0 the view to fade, 1 ReadEventDispatcher, 2
     * ReadMagnifierView, 3 DownloadIconController, 4 LoadingView, any other value
     * ZSAudioPlayButton. A mismatch fails the cast on the first frame.
     */
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Every branch except kind 1 casts animatedValue to Float, so an animator driving those kinds
     * must produce Float values, as ofFloat does.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> (target as View).setAlpha(animation.animatedValue as Float)
            1 -> {
                val containerView = (target as ReadEventDispatcher).target as View
                (containerView.parent as View).invalidate()
            }
            2 -> {
                val view = target as ReadMagnifierView
                view.progress = animation.animatedValue as Float
                val rect = view.bounds
                val width = rect.width()
                val height = rect.height()
                // The lens rect grows upward from the bottom and outward from the centre. With
                // 200x100 bounds at progress 0.5, the rect is 100 wide and 50 tall.
                val animatedWidth = width * view.progress / 2
                view.rect.apply {
                    top = rect.bottom - height * view.progress
                    left = rect.centerX() - animatedWidth
                    right = rect.centerX() + animatedWidth
                    bottom = rect.bottom
                }
                view.animatingPath.apply {
                    // Resetting first keeps only the current frame's circle; without it, each
                    // frame's circle would stay in the path.
                    reset()
                    // The circle's diameter equals the rect's width.
                    addCircle(
                        view.rect.centerX(),
                        view.rect.centerY(),
                        view.rect.width() / 2,
                        Path.Direction.CW
                    )
                }

                view.invalidate()
            }
            3 -> (target as DownloadIconController).applyAnimationFraction(animation.animatedValue as Float)
            4 -> {
                val defaultValue = LoadingView.DEFAULT_VALUE
                val view = target as LoadingView
                // Frames are skipped while the view is not visible, so the angle keeps its last
                // value; at value 0.25 a visible view gets -90 degrees.
                if (view.visibility == View.VISIBLE) {
                    // 进度映射为逆时针旋转角度
                    view.rotationAngle = animation.animatedValue as Float * -360.0f
                    view.invalidate()
                }
            }
            else -> {
                val button = target as ZSAudioPlayButton
                // Until the button has a shader, frames change nothing; the animated value is used
                // directly as degrees, not as a fraction.
                if (button.shader != null) {
                    button.rotationDegrees = animation.animatedValue as Float
                    // The matrix is reset on each frame, so the rotation is an absolute angle
                    // about the button's centre rather than one added to the previous frame's
                    // angle.
                    button.rotateMatrix.reset()
                    button.rotateMatrix.postRotate(
                        button.rotationDegrees,
                        button.width / 2.0f,
                        button.height / 2.0f
                    )
                    button.shader!!.setLocalMatrix(button.rotateMatrix)
                    button.invalidate()
                }
            }
        }
    }
}

/*
 * Runs one action when an animator stops: kinds 0 and 1 on a normal end, kind 2 only on cancel.
 */
package reader.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 动画结束时执行 [action]：kind 0、1 在动画结束时，kind 2 在动画被取消时。
 */
class AnimationEndListener(private val kind: Int, private val action: () -> Any?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (kind != 2) action()
    }

    override fun onAnimationCancel(animation: Animator) {
        if (kind == 2) action()
    }
}

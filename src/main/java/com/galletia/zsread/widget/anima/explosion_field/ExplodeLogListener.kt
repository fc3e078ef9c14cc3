/*
 * Animator listener that writes cancel and repeat events to LogInfo, tagged with this class's
 * fully qualified name.
 */
package com.galletia.zsread.widget.anima.explosion_field

import android.animation.Animator
import com.galletia.zsread.data.mock.LogInfo

class ExplodeLogListener(private val explosionView: ExplosionView) :
    Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator) {
        ExplosionView.initialCount
    }

    override fun onAnimationEnd(animation: Animator) {
        ExplosionView.initialCount
    }

    override fun onAnimationCancel(animation: Animator) {
        // Only cancel and repeat produce log output, each as a fixed message under the class-name
        // tag.
        LogInfo.info(ExplodeLogListener::class.java.name, "CANCEL");
    }

    override fun onAnimationRepeat(animation: Animator) {
        LogInfo.info(ExplodeLogListener::class.java.name, "REPEAT");
    }

}

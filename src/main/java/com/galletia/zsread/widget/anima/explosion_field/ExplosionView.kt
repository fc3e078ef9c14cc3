/*
 * Draws the particles of every started ExplosionAnimator in its animators list. Each particle's
 * position, radius and alpha are worked out at draw time from the animator's current value, and
 * the animator's container is invalidated every pass so frames keep coming while it runs.
 * ExplodeEndListener removes finished animators and passes the click listener stored here on to
 * the target view.
 */
package com.galletia.zsread.widget.anima.explosion_field

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.internal.mlkit_language_id_common.F2
import java.util.Arrays
import kotlin.math.pow

class ExplosionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Shared with ExplodeEndListener, which removes an animator when it ends. onDraw skips any
     * animator that has not been started.
     */
    val animators = ArrayList<ExplosionAnimator>()
    var clickListener: OnClickListener? = null

    init {
        val expandInset = IntArray(2)
        Arrays.fill(expandInset, F2.b(32 * Utils.density))
    }

    /**
     * 推进并绘制所有正在运行的爆炸动画的粒子
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        animators.forEach { animator ->
            val paint = animator.paint
            if (animator.isStarted) {
                animator.particles
                    .asSequence()
                    .filterNotNull()
                    .forEach { particle ->
                        val value = animator.animatedValue as Float / 1.4f
                        // The particle is only visible between fadeInEnd and 1 − fadeOutStart.
                        // With 0.1 and 0.2, a value of 0.05 or 0.85 hides it.
                        if (value < particle.fadeInEnd || value > 1.0f - particle.fadeOutStart) {
                            particle.alpha = 0.0f
                        } else {
                            // Rescales the visible window to 0 to 1. For example, fadeInEnd 0.1,
                            // fadeOutStart 0.2 and value 0.5 give 0.4 / 0.7 ≈ 0.57, and elapsed ≈
                            // 0.8.
                            val progress = (value - particle.fadeInEnd) / (1.0f - particle.fadeInEnd - particle.fadeOutStart)
                            val elapsed = 1.4f * progress
                            // Alpha stays at 1 until progress 0.7, then falls in a straight line
                            // to 0 at progress 1. Progress 0.85 gives alpha 0.5.
                            val fadeAlpha = if (progress >= 0.7f) (progress - 0.7f) / 0.3f else 0.0f
                            particle.alpha = 1.0f - fadeAlpha
                            val distance = particle.velocityX * elapsed
                            particle.x = particle.originX + distance
                            particle.y = (particle.originY - particle.curvature.toDouble() *
                                    distance.toDouble().pow(2.0)).toFloat() - distance * particle.gravityTerm
                            // The radius starts at smallRadius, reaches minRadius at elapsed 1 and
                            // keeps going in the same direction up to elapsed 1.4.
                            particle.radius = ExplosionAnimator.smallRadius +
                                    (particle.minRadius - ExplosionAnimator.smallRadius) * elapsed
                        }

                        if (particle.alpha > 0.0f) {
                            paint.color = particle.color
                            // Scales the color's own alpha by the particle alpha instead of
                            // replacing it.
                            paint.alpha = (Color.alpha(particle.color) * particle.alpha).toInt()
                            canvas.drawCircle(particle.x, particle.y, particle.radius, paint)
                        }
                    }
                // Asks for the next frame, so drawing continues for as long as the animator counts
                // as started.
                animator.container.invalidate()
            }
        }
    }

    fun setCustomDuration(customDuration: Long) {

    }

    /**
     * Stores the listener instead of registering it on this view; ExplodeEndListener attaches it
     * to the target view when an explosion ends.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    companion object {
        val initialCount = 0
    }
}

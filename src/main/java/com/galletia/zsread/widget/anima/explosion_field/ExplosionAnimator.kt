/*
 * Builds an explosion from a bitmap. The constructor samples a 15 by 15 grid of the bitmap's pixel
 * colors into Particle objects, each with a random final radius, rise height, horizontal speed and
 * start point near the center of the given bounds. The animator itself only runs a float from 0 to
 * 1.4 over DURATION with an accelerating interpolator. ExplosionView reads particles, paint and
 * the animated value to work out and draw every frame, and start invalidates container so that
 * drawing begins.
 */
package com.galletia.zsread.widget.anima.explosion_field

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.google.android.gms.internal.mlkit_language_id_common.F2
import com.galletia.zsread.utils.OffsetClock
import java.util.Random

@SuppressLint("Recycle")
class ExplosionAnimator(
    val container: View,
    bitmap: Bitmap,
    bound: Rect
) : ValueAnimator() {

    val paint: Paint = Paint()
    /**
     * A copy of the caller's rect, so later changes to that rect do not move the explosion.
     */
    private val bounds = Rect(bound)
    val particles = arrayOfNulls<Particle>(PART_WIDTH * PART_HEIGHT)

    inner class Particle {
        var alpha = 0f
        var color = 0
        var x = 0f
        var y = 0f
        var radius = 0f
        var originX = 0f
        var originY = 0f
        var minRadius = 0f
        var peakHeight = 0f
        var velocityX = 0f
        var gravityTerm = 0f
        var curvature = 0f
        var fadeInEnd = 0f
        var fadeOutStart = 0f
    }

    init {
        val random = Random(OffsetClock.currentTimeMillis())
        // The cell size leaves one spare cell on each side: for a 170 px wide bitmap w is 10 and
        // the columns sample x = 10 through 150. A bitmap narrower than 17 px gives w = 0, so
        // every column samples x = 0.
        val w = bitmap.width / (PART_WIDTH + 2)
        val h = bitmap.height / (PART_HEIGHT + 2)

        for (row in 0 until PART_HEIGHT) {
            for (col in 0 until PART_WIDTH) {
                val index = row * PART_WIDTH + col
                val srcX = (col + 1) * w
                val srcY = (row + 1) * h
                val color = bitmap.getPixel(srcX, srcY)

                val particle = Particle().apply {
                    this.color = color
                    radius = smallRadius

                    // About one particle in five gets a final radius between smallRadius and
                    // largeRadius; the rest get one between tinyRadius and smallRadius.
                    minRadius = if (random.nextFloat() < 0.2f) {
                        smallRadius + (largeRadius - smallRadius) * random.nextFloat()
                    } else {
                        tinyRadius + (smallRadius - tinyRadius) * random.nextFloat()
                    }

                    val probability = random.nextFloat()
                    peakHeight = this@ExplosionAnimator.bounds.height() * 0.2f +
                            this@ExplosionAnimator.bounds.height() * 0.18f * random.nextFloat()

                    // The same probability draw picks three groups. Below 0.2 a particle keeps its
                    // base height and full speed. From 0.2 to 0.8 it gets up to 20% more height
                    // and 0.6 of its speed. At 0.8 and above it gets the extra height and 0.3 of
                    // its speed.
                    if (probability >= 0.2f) {
                        peakHeight *= 1f + 0.2f * random.nextFloat()
                    }

                    velocityX = this@ExplosionAnimator.bounds.height() * 1.8f * (random.nextFloat() - 0.5f)

                   if (probability >= 0.2f) {
                        velocityX *= if (probability < 0.8f) 0.6f else 0.3f
                    }

                    // With these two terms, the y formula in ExplosionView works out to originY −
                    // 4·peakHeight·e·(1 − e) at elapsed e. The particle rises by peakHeight at e =
                    // 0.5, is back at originY at e = 1, and keeps falling up to e = 1.4.
                    gravityTerm = 4f * peakHeight / velocityX
                    curvature = -gravityTerm / velocityX

                    x = this@ExplosionAnimator.bounds.centerX() +
                            spreadDistance * (random.nextFloat() - 0.5f)
                    originX = x

                    y = this@ExplosionAnimator.bounds.centerY() +
                            spreadDistance * (random.nextFloat() - 0.5f)
                    originY = y

                    // fadeInEnd (up to 0.14) and fadeOutStart (up to 0.4) mark off the part of
                    // normalized time in which the particle is visible.
                    fadeInEnd = random.nextFloat() * 0.14f
                    fadeOutStart = random.nextFloat() * 0.4f
                    alpha = 1f
                }

                particles[index] = particle
            }
        }

        // ExplosionView divides the animated value by 1.4, so this range must stay in step with
        // that divisor.
        setFloatValues(0f, 1.4f)
        interpolator = INTERPOLATOR
        duration = DURATION
    }

    override fun start() {
        super.start()
        container.invalidate()
    }

    companion object {
        val INTERPOLATOR = AccelerateInterpolator(0.6f)
        val DURATION = 1024L
        /**
         * The particle sizes come from 5, 2, 1 and 20 times Utils.density, passed through F2.b.
         */
        private val largeRadius = F2.b(5 * Utils.density).toFloat()
        val smallRadius = F2.b(2 * Utils.density).toFloat()
        private val tinyRadius = F2.b(1 * Utils.density).toFloat()
        private val spreadDistance = F2.b(20 * Utils.density).toFloat()
        private const val PART_WIDTH = 15
        private const val PART_HEIGHT = 15
    }
}

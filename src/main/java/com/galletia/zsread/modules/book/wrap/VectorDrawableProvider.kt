/*
 * Loads the vector drawable for resId from the application context when invoked. This lets it
 * serve as a lazy initializer, and every kind value yields the same result.
 */
package com.galletia.zsread.modules.book.wrap

import android.graphics.drawable.VectorDrawable
import com.galletia.zsread.config.ZSConfig

internal class VectorDrawableProvider(
    private val resId: Int,
    private val kind: Int,
) : () -> Any {
    
    override fun invoke(): Any {
        return when(kind) {
            0 -> {
                      // mutate gives the drawable its own state, so tint or alpha changes do not
                      // spread to other drawables from the same resource. The cast throws if resId
                      // is not a vector drawable.
                      ZSConfig.getContext().resources
                      .getDrawable(resId)
                      .mutate()
                      as VectorDrawable
                      }
            else -> {
                      ZSConfig.getContext().resources
                      .getDrawable(resId)
                      .mutate()
                      as VectorDrawable
                      }
        }
    }
}

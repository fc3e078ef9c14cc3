/*
 * Creates, on each call, the object for one lazy property of FontSelectFragment, chosen by a fixed
 * index. Index 0 inflates the bottom sheet binding, 1 and 2 load the left slide-in and slide-out
 * animations, 3 loads the right slide-in, and any other index loads the right slide-out. Callers
 * must cast the Any result.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.animation.AnimationUtils
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogFontSelectBottomBinding

class FontSelectLazySupplier(
        private val owner: FontSelectFragment,
        private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                DialogFontSelectBottomBinding.inflate(owner.layoutInflater)
            }
            1 -> {
                AnimationUtils.loadAnimation(owner.requireContext(), R.anim.read_slide_left_in)
            }
            2 -> {
                AnimationUtils.loadAnimation(owner.requireContext(), R.anim.read_slide_left_out)
            }
            3 -> {
                AnimationUtils.loadAnimation(owner.requireContext(), R.anim.read_slide_right_in)
            }
            else -> {
                AnimationUtils.loadAnimation(owner.requireContext(), R.anim.read_slide_right_out)
            }
        }
    }
}

package com.galletia.zsread.widget

import android.content.Context
import android.util.AttributeSet
import com.skydoves.colorpickerview.sliders.AlphaSlideBar

/**
 * The slide bar that sets the custom background's opacity: the colour picker's alpha slider.
 */
class RatioSlideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AlphaSlideBar(context, attrs)

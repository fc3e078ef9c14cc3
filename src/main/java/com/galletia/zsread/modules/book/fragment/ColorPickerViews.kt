package com.galletia.zsread.modules.book.fragment

import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

/** The light/dark slider under the colour wheel. */
fun ColorPickerView.attachLightSwatch(slider: BrightnessSlideBar) = attachBrightnessSlider(slider)

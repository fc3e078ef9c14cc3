// Replacement for uCrop (Central has only an old support-library build): collects what to crop, where to save it
// and how, and makes the crop fragment.
package com.yalantis.ucrop

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

/**
 * Gathers the source, destination and options into one Bundle and copies it into each fragment it
 * makes; unlike uCrop, it has no activity to start, only the fragment.
 */
class UCrop private constructor(source: Uri?, destination: Uri?) {
    private val arguments = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withOptions(options: Options): UCrop = apply { arguments.putAll(options.bundle) }

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        arguments.putFloat(EXTRA_ASPECT_RATIO_X, x)
        arguments.putFloat(EXTRA_ASPECT_RATIO_Y, y)
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop = apply {
        arguments.putInt(EXTRA_MAX_SIZE_X, width)
        arguments.putInt(EXTRA_MAX_SIZE_Y, height)
    }

    fun getFragment(): UCropFragment = UCropFragment().apply { arguments = Bundle(this@UCrop.arguments) }

    class Options {
        val bundle = Bundle()

        fun setHideBottomControls(hide: Boolean) = bundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide)
        fun setCropGridColor(color: Int) = bundle.putInt(EXTRA_CROP_GRID_COLOR, color)
        fun setCompressionFormat(format: Bitmap.CompressFormat) = bundle.putString(EXTRA_COMPRESSION_FORMAT, format.name)
        fun setCompressionQuality(quality: Int) = bundle.putInt(EXTRA_COMPRESSION_QUALITY, quality)
    }

    companion object {
        const val RESULT_ERROR = 96
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY"
        const val EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls"
        const val EXTRA_CROP_GRID_COLOR = "com.yalantis.ucrop.CropGridColor"
        const val EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormatName"
        const val EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality"

        @JvmStatic
        fun of(source: Uri?, destination: Uri?): UCrop = UCrop(source, destination)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}

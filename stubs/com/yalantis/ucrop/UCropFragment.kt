// Replacement for uCrop (Central has only an old support-library build): shows the picture under a crop frame and
// saves the framed part, no larger than the maximum size, to the destination.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.view.UCropView
import java.io.File

/**
 * Decodes the source picture into a gesture view under an overlay frame, and on cropAndSaveImage
 * cuts, scales and writes the framed part before handing the result to the host callback.
 */
class UCropFragment : Fragment() {
    private var callback: UCropFragmentCallback? = null
    private var cropView: UCropView? = null

    class UCropResult(@JvmField var mResultCode: Int, @JvmField var mResultData: Intent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = (parentFragment as? UCropFragmentCallback) ?: context as? UCropFragmentCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val view = UCropView(requireContext()).apply { id = R.id.ucrop }
        val x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X)
        val y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y)
        if (x > 0 && y > 0) view.overlayView.aspectRatio = x / y
        view.overlayView.gridColor = args.getInt(UCrop.EXTRA_CROP_GRID_COLOR, Color.WHITE)
        // The picture is decoded whole here, with none of the downsampling or EXIF rotation that
        // uCrop applies.
        input()?.let { uri ->
            runCatching { requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
                .getOrNull()?.let { view.cropImageView.setImageBitmap(it) }
        }
        cropView = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cropView = null
    }

    /** Saves the framed part of the picture and hands the result (the output uri, or the error) to the host. */
    fun cropAndSaveImage() {
        val args = requireArguments()
        callback?.loadingProgress(true)
        // Cropping runs at once on the calling thread here, where uCrop works in the background,
        // and the result holds only the uri and the size.
        val result = runCatching {
            val imageView = checkNotNull(cropView?.cropImageView) { "the crop view is not shown" }
            val bitmap = checkNotNull(imageView.bitmapDecoded) { "the picture could not be read" }
            val r = imageView.cropRectInBitmap()
            val left = r.left.toInt().coerceIn(0, bitmap.width - 1)
            val top = r.top.toInt().coerceIn(0, bitmap.height - 1)
            val width = r.width().toInt().coerceIn(1, bitmap.width - left)
            val height = r.height().toInt().coerceIn(1, bitmap.height - top)
            var cropped = Bitmap.createBitmap(bitmap, left, top, width, height)
            val maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X)
            val maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y)
            if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
                val scale = minOf(maxX.toFloat() / width, maxY.toFloat() / height)
                cropped = Bitmap.createScaledBitmap(cropped, maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), true)
            }
            val output = checkNotNull(output()) { "no destination" }
            val format = args.getString(UCrop.EXTRA_COMPRESSION_FORMAT)?.let { Bitmap.CompressFormat.valueOf(it) } ?: Bitmap.CompressFormat.JPEG
            // A file destination (the app's crop folder) is written directly, any other through the resolver.
            (if (output.scheme == "file") File(output.path!!).outputStream() else requireContext().contentResolver.openOutputStream(output)!!).use {
                cropped.compress(format, args.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90), it)
            }
            UCropResult(
                Activity.RESULT_OK,
                Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.width)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.height)
            )
        }.getOrElse { UCropResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, it)) }
        callback?.loadingProgress(false)
        callback?.onCropFinish(result)
    }

    @Suppress("DEPRECATION")
    private fun input(): Uri? = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI)

    @Suppress("DEPRECATION")
    private fun output(): Uri? = requireArguments().getParcelable(UCrop.EXTRA_OUTPUT_URI)
}

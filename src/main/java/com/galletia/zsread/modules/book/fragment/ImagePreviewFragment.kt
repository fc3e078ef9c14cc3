/*
 * Shows the image file whose path comes in the "src" argument, labels the download button with
 * that file's size, and passes the path and its png/webp flags to SaveImageAction, which saves the
 * image to the album when the button is tapped.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.databinding.ImagePreviewAlertBinding
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.utils.ImageLoader
import java.lang.ref.WeakReference

class ImagePreviewFragment : BaseFragment<ImagePreviewAlertBinding>() {
    override val binding: ImagePreviewAlertBinding by lazy { ImagePreviewAlertBinding.inflate(layoutInflater) }

    var contextRef: WeakReference<Any>? = null

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        k4_2.setDebouncedClick(binding.photoView, DispatchLambda(this, 1))
        val imgSrcValue: String = arguments?.getString("src") ?: ""
        // Both checks ignore case and look only at the ending, so "cover.PNG" sets isPng; a path
        // with neither ending is saved as JPEG.
        val isPng = imgSrcValue.endsWith("png", ignoreCase = true)
        val isWebp = imgSrcValue.endsWith("webp", ignoreCase = true)
        n0_2.debug("ImagePreviewAlert. src = $imgSrcValue", "ImagePreviewAlert")
        // The size is formatted with one decimal place; an exception while reading or formatting
        // it, or an empty result, both show "0KB".
        binding.tvDownload.text=kotlin.runCatching { ConvertUtils.byte2FitMemorySize(FileUtils.getFileLength(imgSrcValue), 1) }.getOrNull()?.let { value ->
            if (value.isEmpty()) "0KB" else value
        } ?: "0KB"
        k4_2.setDebouncedClick(binding.viewClick) { }
        k4_2.setDebouncedClick(binding.tvDownload, SaveImageAction(imgSrcValue, this, isWebp, isPng))
        ImageLoader.loadInto(
            imgSrcValue, binding.photoView, ImageLoader.getDefaultOptions().clone()
                .dontTransform()
        )
    }
}

/*
 * Crops the given image into a cover and observes the result on the main thread. It then launches
 * coverChangeCoroutine in the activity's lifecycle scope.
 */
package com.galletia.zsread.modules.website

import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.utils.CoverHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

fun WebImageActivity.loadWebImage(image: String) {
    // Once the image is cropped, it becomes the book's cover
    CoverHelper.cropCover(this, image).observeOn(AndroidSchedulers.mainThread()).subscribe({ coverPath ->
        val book = sourceBook
        // Without a loaded sourceBook, the cropped cover is dropped.
        if (book != null) {
            lifecycleScope.launch { coverChangeCoroutine(coverPath as String, book) }
        }
    }) { it.printStackTrace() }
}

/*
 * Hosts a uCrop fragment that crops one local image and returns its result to the caller.
 * onActivityCreated reads the ratio, path, size cap and JPEG quality from the intent extras. It
 * then creates a temp destination under the cache directory and places the crop fragment in
 * fl_content. The OK button asks the fragment to crop and save. The fragment then reports back
 * through onCropFinish, which passes the result code and data to setResult and closes the screen.
 * Cancel closes the screen without setting a result.
 */
package com.galletia.zsread.modules.tool

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.a7
import com.google.android.gms.internal.mlkit_common.k4_2
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.galletia.zsread.R
import com.galletia.zsread.databinding.ActivityCorpBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.modules.base.internal.IRxOption
import app.rx.CropHelper
import io.reactivex.Observable
import java.io.File

class CorpActivity : BaseActivity<ActivityCorpBinding>(), UCropFragmentCallback {
    private var whRatio = 1f
    private var localPath = ""
    private var maxSize = DEFAULT_MAX_SIZE
    private var compressQuality = DEFAULT_COMPRESS_QUALITY

    override val binding: ActivityCorpBinding by lazy { inflateBinding(this) }

    override fun getNavBarColorCurrent(): Int = Color.BLACK

    override fun getStaBarColorCurrent(): Int = Color.BLACK

    override fun loadingProgress(show: Boolean) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        whRatio = intent.getFloatExtra("ratio", 1f)
        localPath = intent.getStringExtra("localPath").orEmpty()
        // Clamped to 100..5000, so an extra of 8000 becomes 5000; the same value caps both the
        // result's width and height.
        maxSize = intent.getIntExtra(EXTRA_MAX_SIZE, DEFAULT_MAX_SIZE).coerceIn(100, 5000)
        // Clamped to 1..100, and a missing extra falls back to 85 for the JPEG output.
        compressQuality = intent.getIntExtra(EXTRA_COMPRESS_QUALITY, DEFAULT_COMPRESS_QUALITY).coerceIn(1, 100)
        // With no source path there is nothing to crop, so the screen closes before any directory
        // or fragment is created.
        if (localPath.isEmpty()) {
            finish()
            return
        }

        val sourceUri = a7.c(localPath)
        val unlockImageDir = activityThis.cacheDir.absoluteFile.toString() + "/crop-image/"
        FileUtils.createOrExistsDir(unlockImageDir)
        // The current-time prefix gives each crop its own temp file name inside crop-image.
        val destinationUri = Uri.fromFile(File(unlockImageDir, OffsetClock.currentTimeMillis().toString() + "_crop_temp.jpg"))

        val cropOptions = UCrop.Options().apply {
            setHideBottomControls(true)
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(compressQuality)
        }
        // The frame is 1 wide to whRatio tall, so a ratio extra of 1.5 asks for a crop 1.5 times
        // taller than wide.
        val uCropFragment = UCrop.of(sourceUri, destinationUri)
            .withOptions(cropOptions)
            .withAspectRatio(1f, whRatio)
            .withMaxResultSize(maxSize, maxSize)
            .getFragment()

        // The transaction commits at once, even after state is saved, so the fragment is attached
        // before the buttons can trigger it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, uCropFragment)
            .commitNowAllowingStateLoss()

        k4_2.setDebouncedClick(binding.btnOk) { uCropFragment.cropAndSaveImage() }

        k4_2.setDebouncedClick(binding.btnCa) { finish() }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result keeps the screen open and sets no result.
        result ?: return
        setResult(result.mResultCode, result.mResultData)
        finish()
    }

    companion object {
        @JvmStatic
        fun inflateBinding(activity: CorpActivity) = ActivityCorpBinding.inflate(activity.layoutInflater)

        /** Crops the image at localPath in this screen and emits the cropped file's path ("" for none). */
        @JvmStatic
        fun cropImage(option: IRxOption, localPath: String, ratio: Float, maxSize: Int, compressQuality: Int): Observable<*> =
            CropHelper.cropImage(option, localPath, ratio, maxSize, compressQuality)

        private const val EXTRA_MAX_SIZE = "maxSize"
        private const val EXTRA_COMPRESS_QUALITY = "compressQuality"
        private const val DEFAULT_MAX_SIZE = 500
        private const val DEFAULT_COMPRESS_QUALITY = 85
    }
}

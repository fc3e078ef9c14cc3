/*
 * Lets the user crop a picked image into a reading background and tune the overlay colour,
 * transparency and text colour drawn over it. start passes the image path and, unless an existing
 * background is being edited, clears the shared tempModel, which onActivityCreated reads for the
 * starting overlay alpha. Every image change goes through requestSwitchImage, which puts a fresh
 * UCrop fragment in fl_content and then reloads the image on the IO dispatcher. Saving asks that
 * fragment to crop, and onCropFinish hands the result to FilteredImageSaver off the main thread.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.galletia.zsread.modules.dialog.applyTheme
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.internal.mlkit_common.a7
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.F2
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.UCropView
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.databinding.ActivityCustomImageBinding
import com.galletia.zsread.modules.book.adapter.CustomColorAdapter
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.CoverHelper
import app.permission.PermissionUtils
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomImageActivity : ReadDerivedActivity<ActivityCustomImageBinding>(), UCropFragmentCallback {

    companion object {

        const val RATIO_VAL = 255f

        /**
         * Static, so it outlives any one activity; start with isNew true and onDestroy both reset
         * it, so an old model does not seed the next session's overlay alpha.
         */
        var tempModel: ThemeBackgroundBean? = null

        /** Opens the picked image at [path] to be made a reading background; [isNew]: no background is being edited. */
        fun start(context: Context, path: String, isNew: Boolean) {
            if (isNew) tempModel = null
            context.startActivity(Intent(context, CustomImageActivity::class.java).putExtra("path", path))
        }

        // The Java dispatcher's steps (CustomImageCallback).
        @JvmStatic
        fun onSelectImageClicked(activity: CustomImageActivity, view: View): Any = activity.selectImage()

        @JvmStatic
        fun onExitClicked(activity: CustomImageActivity, view: View): Any = activity.onExitClick()

        /**
         * With no crop fragment yet, this returns Unit and does nothing.
         */
        @JvmStatic
        fun onCropClicked(activity: CustomImageActivity, view: View): Any = activity.currentFragment?.cropAndSaveImage() ?: Unit

        /** The picked images: the first non-empty path becomes the image being cropped. */
        @JvmStatic
        fun onImagesSelected(activity: CustomImageActivity, paths: List<*>): Any {
            // An empty list, or a null or empty first entry, leaves the current image unchanged.
            val path = paths.firstOrNull() as String?
            if (!path.isNullOrEmpty()) {
                activity.localPath = path
                activity.requestSwitchImage()
            }
            return Unit
        }
    }

    override val binding: ActivityCustomImageBinding by lazy {
        ActivityCustomImageBinding.inflate(layoutInflater)
    }

    var localPath = ""
    @JvmField
    val padding = j4_2.a(1.5)

    val previewPadding = j4_2.a(16)
    var ph = 0
    var pv = 0

    val colorMatrix = ColorMatrix()

    /**透明度背景*/
    @JvmField
    var selectBackAlpha = 146

    /**文字色*/
    @JvmField
    var selectTextColor = Color.WHITE

    /**主题色*/
    var selectMainColor = Color.BLACK

    @JvmField
    var colorAdapter: CustomColorAdapter? = null

    /**
     * Null until the first requestSwitchImage; the save button and onCropClicked do nothing while
     * it is null.
     */
    var currentFragment: UCropFragment? = null

    var uCropView: UCropView? = null

    var cropImageView: GestureCropImageView? = null

    var isFirstColor = false

    override fun supportThemeSwitch(): Boolean {
        return true
    }

    override fun loadingProgress(showLoader: Boolean) {}

    @SuppressLint("PrivateResource")
    override fun onActivityCreated(bundle: Bundle?) {
        val tempPath = intent.getStringExtra("path") ?: ""
        localPath = tempPath
        // A missing file shows a not-found toast and finishes before any view setup or crop
        // fragment is created.
        if (!FileUtils.isFileExists(localPath)) {
            ToastHelper.showToast("文件未找到")
            finish()
            return
        }


        binding.root.setBackgroundColor(
            activityThis.getColor(
                com.yalantis.ucrop.R.color.ucrop_color_crop_background
            )
        )

        // Both the crop area and the switch-image button are pushed below the status bar.
        binding.flContent.layoutParams =
            (binding.flContent.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = BarUtils.getStatusBarHeight()
            }

        binding.flSwitchImage.layoutParams =
            (binding.flSwitchImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = BarUtils.getStatusBarHeight()
            }

        binding.asBackAlpha.clipToOutline = true
        binding.asBackAlpha.outlineProvider = RoundOutlineProvider(this, 0)

        binding.asTextSlide.clipToOutline = true
        binding.asTextSlide.outlineProvider = RoundOutlineProvider(this, 1)
        // The alpha slider and the back colour picker are attached to each other, and the slider
        // takes the picker's preference name when it has one.
        binding.cpColorBack.attachAlphaSlider(binding.asBackAlpha)
        binding.asBackAlpha.attachColorPickerView(binding.cpColorBack)
        binding.asBackAlpha.notifyColor()
        val color = binding.cpColorBack.preferenceName
        if (color != null) {
            binding.asBackAlpha.preferenceName = color
        }
        binding.cpColorBack.setColorListener(CustomImageColorListener(this, 0))

        // The default overlay is white with alpha 0x92 (146, the same as selectBackAlpha's
        // default). When editing, the model's mainAlpha over 255, clamped to 0..1, scales that
        // alpha: mainAlpha 128 gives about 0.502, so the product passed to F2.b is about 73.3, and
        // the colour channels stay white.
        var backColor = Color.parseColor("#92FFFFFF")
        if (tempModel != null) {
            val alpha = (tempModel!!.mainAlpha / 255f).coerceIn(0f, 1f)
            backColor = Color.argb(
                F2.b(Color.alpha(backColor) * alpha),
                Color.red(backColor),
                Color.green(backColor),
                Color.blue(backColor)
            )
        }
        binding.cpColorBack.setInitialColor(backColor)
        binding.cpColorText.attachBrightnessSlider(binding.asTextSlide)
        binding.cpColorText.setColorListener(CustomImageColorListener(this, 1))

        k4_2.setDebouncedClick(binding.flSwitchImage) {
            selectImage()
        }
        // Seven columns of previously used font colours loaded from SPData; the same adapter is
        // kept in colorAdapter.
        binding.rvColors.layoutManager = GridLayoutManager(activityThis, 7)
        binding.rvColors.adapter =
            ColorPickerCallbacks(this, 2).also {
                colorAdapter = it
            }.also {
                it.setNewData(SPData.obtImageFontColorHistories())
            }
        k4_2.setDebouncedClick(binding.ivTitleBack) {
            onExitClick()
        }
        k4_2.setDebouncedClick(binding.tvTitleSave) {
            currentFragment?.cropAndSaveImage()
        }
        requestSwitchImage()
    }

    private fun refreshImageSource() {
        // The load runs on the IO dispatcher in lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {

            LoadImageCoroutine(this@CustomImageActivity).load()
        }
    }

    /**按背景透明度调整裁剪图亮度*/
    fun requestRefreshImageRatio() {
        // Maps the overlay alpha to a shift added to R, G and B on the 0..255 scale, leaving alpha
        // untouched. The default 146 gives (128/255 - 0.5) * 200, about +0.4, so almost no change.
        // An alpha of 0 gives about -114 (darker), and 255 gives about +86 (brighter).
        val offset = ((selectBackAlpha - 18) / 255f - 0.5f) * 200f
        colorMatrix.set(
            floatArrayOf(
                1f, 0f, 0f, 0f, offset,
                0f, 1f, 0f, 0f, offset,
                0f, 0f, 1f, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
        cropImageView?.setColorFilter(ColorMatrixColorFilter(colorMatrix))
    }

    /**将当前图片载入裁剪界面*/
    private fun requestSwitchImage() {
        val src = a7.c(localPath)
        // Crops are written to custom-image under the app cache dir, which is created here if
        // absent.
        val desPath =
            activityThis.cacheDir.absoluteFile.toString() + "/custom-image/"
        FileUtils.createOrExistsDir(desPath)
        // The name varies with OffsetClock, so each image switch targets its own file.
        val des = Uri.fromFile(File(desPath, "custom_${OffsetClock.currentTimeMillis()}_image.jpg"))
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setCropGridColor(Color.TRANSPARENT)
        }
        val w = ScreenUtils.getScreenWidth()
        val h = ScreenUtils.getScreenHeight()
        // The ratio 0.75 : 0.75*h/w equals w : h, so the crop frame matches the screen. For 1080 x
        // 2400 this gives 0.75 : about 1.667, which is 0.45, and the output is capped at the
        // screen size.
        val aspectRatioY = h * (0.75f) / w
        UCrop.of(src, des).withOptions(options)
            .withAspectRatio(0.75f, aspectRatioY)
            .withMaxResultSize(w, h).getFragment().also {
                // The new fragment replaces any earlier one in fl_content. commitAllowingStateLoss
                // lets the switch go through even after state is saved, but the change is then not
                // kept in that saved state.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, it, null)
                    .commitAllowingStateLoss()
                currentFragment = it
            }
        refreshImageSource()
    }

    /**点击切换图片*/
    private fun selectImage() {
        // Handled like onImagesSelected: only a non-empty first path switches the image.
        CoverHelper.showCoverPicker(this, PermissionUtils.withReason("设置阅读背景图片"), true) { paths ->
            val path = (paths as List<*>).firstOrNull() as String?
            if (!path.isNullOrEmpty()) {
                localPath = path
                requestSwitchImage()
            }
        }
    }

    /**点击退出*/
    private fun onExitClick() {
        // Exiting asks for confirmation first. Only the dialog's success action finishes the
        // activity, and the theme is applied once the dialog's view exists.
        DialogManager.show(
            supportFragmentManager,
            "确认退出背景定制, 退出后将无法恢复?",
            "退出",
            16
        ).apply {
            postViewCreated {
                this.applyTheme()
            }
            onSuccess = Runnable {
                this@CustomImageActivity.finish()
            }
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result is ignored without showing the loading alert.
        if (result == null) return
        showLoadingAlert("正在保存...")
        val resultUri = UCrop.getOutput(result.mResultData)
        // If UCrop gave no output URI, the alert just shown is hidden again and a crop-failed
        // toast appears.
        if (resultUri == null) {
            hideLoadingAlert()
            ToastHelper.showToast("图片剪切失败")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // FilteredImageSaver applies the overlay's colour matrix to the crop, saves it and
            // stores the background (saveCustomImageContinuation).
            FilteredImageSaver(resultUri, this@CustomImageActivity).save()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tempModel = null
    }
}

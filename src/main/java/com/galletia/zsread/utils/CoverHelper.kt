/*
 * Cover image helpers: averaging a bitmap's color, showing the camera/album menu, downloading a
 * web image to a local file and starting a crop. pickCover and pickImages both go through
 * showCoverPicker. showCoverPicker and cropCover only proceed for a BaseActivity host and
 * otherwise report an empty result at once. getCoverImgPath reuses one lazily built OkHttpClient
 * and writes into the image folder from StoragePaths. The init block runs once, on first use of
 * CoverHelper, and hands q7.b a ValueProvider(1).
 */
package com.galletia.zsread.utils

import android.graphics.Bitmap
import android.util.Base64
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.internal.IRxOption
import com.galletia.zsread.modules.book.adapter.ImportBookCoroutine
import com.galletia.zsread.modules.book.adapter.ViewClickAction
import com.galletia.zsread.modules.book.fragment.DialogMenuClickHandler
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher
import com.galletia.zsread.modules.dialog.BottomMenuDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.tool.CorpActivity
import io.reactivex.Observable
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import com.galletia.zsread.config.StoragePaths
import java.util.ArrayList
import com.blankj.utilcode.util.EncryptUtils
import app.permission.PermissionMatcher
import app.permission.PermissionUtils
import app.dialog2.ActivityContext

object CoverHelper {
    const val defaultValue = 0

    /**
     * Runs on first access to CoverHelper; ValueProvider(1) yields a Point a quarter of the screen
     * wide and 1.4 times as tall, the same 1.4 ratio that cropCover passes to the cropper.
     */
    init {
        q7.b(ValueProvider(1))
    }

    /**
     * 在图片上按网格采样，返回采样像素颜色的平均值；图片过小时返回白色
     */
    fun averageColor(bitmap: Bitmap): Int {
        val width: Int = bitmap.width
        val height: Int = bitmap.height
        // Below 5 pixels on either side, nothing is sampled and the result is plain white.
        if (width < 5 || height < 5) {
            return Color.WHITE
        }
        // The grid has 100 columns by 30 rows, 3000 samples in all; column i reads x = i * width /
        // 100, so a 200-pixel-wide bitmap's last column reads x = 198 and never passes width - 1.
        val x: Int = 100
        val y: Int = 30
        // Int sums cannot overflow here: at most 3000 samples of 255 each gives 765000 per
        // channel.
        var r: Int = 0
        var b: Int = 0
        var g: Int = 0
        for (i in 0 until x) {
            for (j in 0 until y) {
                val pixel: Int = bitmap.getPixel(i * width / x, j * height / y)
                r = r + Color.red(pixel) // 累加R，最后取平均
                b = b + Color.blue(pixel)
                g = g + Color.green(pixel)
            }
        }
        // Integer division truncates each average; alpha is ignored and Color.rgb returns an
        // opaque color.
        val red = r / (x * y)
        val blue = b / (x * y)
        val green = g / (x * y)
        return Color.rgb(red, green, blue)
    }

    /**
     * 拍照 相册
     */
    fun pickCover(activity: ActivityContext, callback: (String) -> Unit) {
        // Hosts other than BaseActivity get an empty string and no menu is shown.
        if (activity !is BaseActivity<*>) {
            callback("")
            return
        }
        // The menu always opens without the close handler (showClose false); the string callback
        // is wrapped by ViewClickAction together with the activity.
        showCoverPicker(activity, PermissionUtils.withReason("上传或设置书籍封面"), false, ViewClickAction(callback, activity, 25))
    }

    fun showCoverPicker(fragmentActivity: FragmentActivity, permission: PermissionMatcher,
                        showClose: Boolean, callback: (Any) -> Unit) {
        // A non-BaseActivity host gets an empty list at once.
        if (fragmentActivity !is BaseActivity<*>) {
            callback(ArrayList<Any>())
            return
        }
        // With showClose, the matcher is wrapped in ReadEventDispatcher and the popup also gets a
        // DialogMenuClickHandler once its view exists; otherwise the matcher is passed on
        // unchanged.
        val finalPermission: Any = if (showClose)
            ReadEventDispatcher(permission, 11)
        else permission
        val supportFm = fragmentActivity.supportFragmentManager
        val actionPopup = DialogManager.showMenuDialog(supportFm, true)
        if (showClose) {
            actionPopup.postViewCreated(DialogMenuClickHandler(actionPopup, 6))
        }
        // Items are camera first, then album; the item callback receives the popup, host,
        // permission and result callback.
        actionPopup.setMenuItems(listOf("拍照", "相册"))
        actionPopup.itemCallback = ImportBookCoroutine(actionPopup, fragmentActivity, finalPermission, callback, 3)
    }

    /**
     * The camera / album menu for images: callback gets the picked paths (empty when nothing was
     * picked).
     */
    fun pickImages(activity: FragmentActivity, permission: PermissionMatcher, showClose: Boolean, callback: (List<String>) -> Unit) {
        // A result that is not a List becomes an empty list, and non-String elements are dropped.
        showCoverPicker(activity, permission, showClose) { result ->
            callback((result as? List<*>)?.filterIsInstance<String>().orEmpty())
        }
    }

    /**
     * Downloads a web image into the image folder and returns its path; "" when it can't be had.
     * Blocks: call it off the main thread.
     */
    fun getCoverImgPath(url: String): String = runCatching {
        // Any exception, from a malformed URL to a failed write, is caught by runCatching and
        // turns into "".
        val request = Request.Builder().url(url).build()
        webClient.newCall(request).execute().use { response ->
            val body = response.body
            // A response outside 200..299 writes nothing and gives "".
            if (!response.isSuccessful) return@use ""
            // The file name is the MD5 of the URL, so fetching the same URL again overwrites the
            // same file.
            val file = File(StoragePaths.imageDirLazy.value, EncryptUtils.encryptMD5ToString(url) + ".jpg")
            file.outputStream().use { body.byteStream().copyTo(it) }
            file.absolutePath
        }
    }.getOrDefault("")

    /**
     * Built on the first download and reused by every later call.
     */
    private val webClient by lazy { OkHttpClient() }

    fun cropCover(activity: ActivityContext, localPath: String): Observable<*> {
        if (activity !is BaseActivity<*>) {
            return Observable.just("")
        }
        // Max width and quality are read from the global config on every call, so a config change
        // applies to the next crop.
        val maxWidth: Int = SPSaveUId.globalConfig.obtUploadCustomCoverMaxSize()
        val finalImgQuality: Int = SPSaveUId.globalConfig.obtUploadCustomCoverQuality()
        return CorpActivity.cropImage(activity as IRxOption, localPath, 1.4f, maxWidth, finalImgQuality)
    }
}

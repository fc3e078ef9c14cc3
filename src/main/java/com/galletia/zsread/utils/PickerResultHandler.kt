/*
 * An RxJava Function whose kind selects one of three image-pick steps: kind 0 takes a photo with
 * the camera, kind 1 picks one picture from the album, and any other kind requests runtime
 * permissions. The permission step turns a Boolean into an Observable of PermissionResult, which
 * is the input type kinds 0 and 1 take, so it can precede them in a stream. first and second carry
 * each kind's inputs and are cast on every call, so a wrong type throws ClassCastException. Both
 * image kinds treat a refused permission the same way: PermissionDeniedHelper handles it and the
 * stream emits DataResult.cancel.
 */
package com.galletia.zsread.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission
import com.zhihu.matisse.ui.MatisseActivity
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.modules.base.internal.IRxOption
import com.galletia.zsread.modules.base.result.DataResult
import com.galletia.zsread.server.repo.SwitchFunction
import app.rx.ResultMapper
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.EnumSet
import app.matisse.resid.MediaType
import app.matisse.resid.StyleRes
import app.media2.MediaFilterHolder
import app.permission.PermissionResult
import app.permission.PermissionTaskHandler
import app.permission.PermissionTextProvider
import app.res.DimenIds
import app.dialog2.Lock

class PickerResultHandler(val first: Any?, val second: Any?, val kind: Int) : Function<Any, Any> {
    override fun apply(t: Any): Any? {
        when (kind) {
            0 -> {
                val activity = first as IRxOption
                val showDisableView = second as PermissionTextProvider
                val permissionResult = t as PermissionResult
                // Only GRANTED proceeds; every other PermissionResult goes to the else branch.
                if (permissionResult == PermissionResult.GRANTED) {
                    val rxResult = activity.rxResult
                    // The fragment's host activity is needed for the FileProvider URI; context!!
                    // throws if the fragment is not attached.
                    val context = rxResult.fragment.activity
                    val captureIntent = Intent("android.media.action.IMAGE_CAPTURE")
                    val appFilesPath = StoragePaths.appFilesPathLazy
                    // Each photo gets a fresh file in the image folder, named by
                    // DeviceIdUtils.generateUpperId(); the same localPath goes to SwitchFunction
                    // below, so the next step looks at the file the camera was told to write.
                    val fileName = DeviceIdUtils.generateUpperId() + ".jpg"
                    val imageDir = StoragePaths.imageDirLazy
                    val localPath: String = File(imageDir.value as String, fileName).getAbsolutePath()
                    val captureFile = File(localPath)
                    // setFlags replaces any flags already on the intent with this single one.
                    captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The camera app receives a content URI built by FileProvider with
                    // ZSConfig.getAuthCode() as authority, not a raw file path.
                    val contentUri = FileProvider.getUriForFile(context!!, ZSConfig.getAuthCode(), captureFile)
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
                    captureIntent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString())
                    // The result stream for request code 302 is cut to its first item;
                    // ResultMapper(12) turns an error into a value, then ResultMapper(13) maps the
                    // outcome.
                    return rxResult.start(captureIntent, 302)
                        .take(1)
                        .flatMap(SwitchFunction(localPath, 4))
                        .onErrorReturn(ResultMapper(12))
                        .map(ResultMapper(13))
                } else {
                    PermissionDeniedHelper.handlePermissionResult(activity, permissionResult,
                        showDisableView)
                    return Observable.just(DataResult.cancel<Any>())
                }
            }

            1 -> {
                val activity = first as IRxOption
                val showDisableView = second as PermissionTextProvider
                val permissionResult = t as PermissionResult
                if (permissionResult == PermissionResult.GRANTED) {
                    val rxResult = activity.rxResult
                    ZSConfig.getAuthCode()
                    val context = ZSConfig.getContext()
                    val resources = context.getResources()
                    val gridExpectedSize: Int =
                        resources.getDimensionPixelSize(DimenIds.grid_expected_size)
                    val fragment = rxResult.fragment
                    val hostActivity = fragment.activity
                    val weakActivity = WeakReference<Activity>(hostActivity)
                    val weakFragment = WeakReference<Fragment>(fragment)
                    val mimeTypes = EnumSet.of(MediaType.JPEG, MediaType.PNG)
                    val themeId = StyleRes.Matisse_Zhihu
                    // Picker options are written into MediaFilterHolder.instance before
                    // MatisseActivity starts: JPEG and PNG only, one selection, three columns,
                    // half-scale thumbnails.
                    val spec = MediaFilterHolder.instance
                    spec.themeId = themeId
                    spec.spanCount = 3
                    spec.thumbnailScale = 0.5f
                    spec.originalEnabled = true
                    spec.originalMaxSize = Int.MAX_VALUE
                    spec.autoHideToolbar = true
                    spec.mimeTypes = mimeTypes
                    spec.mediaTypeExclusive = true
                    spec.countable = false
                    spec.gridExpectedSize = gridExpectedSize
                    spec.maxSelectable = 1
                    spec.showSingleMediaType = true
                    spec.imageEngine = Lock()
                    // If the weakly held activity is already gone, nothing is launched, but the
                    // stream for code 301 is still returned.
                    val startActivity = weakActivity.get()
                    if (startActivity != null) {
                        val pickIntent = Intent(startActivity, MatisseActivity::class.java)
                        val startFragment = weakFragment.get()
                        // Launches from the fragment while it exists, else from the activity, with
                        // code 301, the same code passed to getResultEvent below.
                        if (startFragment != null) {
                            startFragment.startActivityForResult(pickIntent, 301)
                        } else {
                            startActivity.startActivityForResult(pickIntent, 301)
                        }
                    }
                    // take(1L) completes the stream after the first mapped result.
                    return rxResult.getResultEvent(301)
                        .mapBy(ResultMapper(14)).take(1L)
                } else {
                    PermissionDeniedHelper.handlePermissionResult(activity, permissionResult,
                        showDisableView)
                    return Observable.just(DataResult.cancel<Any>())
                }
            }

            else -> {
                val activity = second as FragmentActivity
                val permissions = first as ArrayList<String>
                // A false input ends in CANCELED and no request is made.
                if (t as Boolean) {
                    // An empty list counts as granted without showing any prompt.
                    if (permissions.isEmpty()) {
                        return Observable.just(PermissionResult.GRANTED)
                    } else {
                        // Known permission strings map to their PermissionLists objects, keeping
                        // order and duplicates; any other string is wrapped as
                        // StandardDangerousPermission(permission, 23).
                        val safePermissions = ArrayList<Any>()
                        for (permission in permissions) {
                            if (permission == "android.permission.ACCESS_FINE_LOCATION") {
                                safePermissions.add(PermissionLists.getAccessFineLocationPermission())
                            } else if (permission == "android.permission.MANAGE_EXTERNAL_STORAGE") {
                                safePermissions.add(PermissionLists.getManageExternalStoragePermission())
                            } else if (permission == "android.permission.BLUETOOTH_CONNECT") {
                                safePermissions.add(PermissionLists.getBluetoothConnectPermission())
                            } else if (permission == "android.permission.READ_EXTERNAL_STORAGE") {
                                safePermissions.add(PermissionLists.getReadExternalStoragePermission())
                            } else if (permission == "android.permission.ACCESS_COARSE_LOCATION") {
                                safePermissions.add(PermissionLists.getAccessCoarseLocationPermission())
                            } else if (permission == "android.permission.READ_MEDIA_IMAGES") {
                                safePermissions.add(PermissionLists.getReadMediaImagesPermission())
                            } else if (permission == "android.permission.CAMERA") {
                                safePermissions.add(PermissionLists.getCameraPermission())
                            } else if (permission == "android.permission.READ_MEDIA_AUDIO") {
                                safePermissions.add(PermissionLists.getReadMediaAudioPermission())
                            } else if (permission == "android.permission.READ_MEDIA_VIDEO") {
                                safePermissions.add(PermissionLists.getReadMediaVideoPermission())
                            } else if (permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
                                safePermissions.add(PermissionLists.getWriteExternalStoragePermission())
                            } else if (permission == "android.permission.RECORD_AUDIO") {
                                safePermissions.add(PermissionLists.getRecordAudioPermission())
                            } else if (permission == "android.permission.BLUETOOTH_SCAN") {
                                safePermissions.add(PermissionLists.getBluetoothScanPermission())
                            } else {
                                safePermissions.add(StandardDangerousPermission(permission,
                                    23))
                            }
                        }
                        // PermissionTaskHandler becomes the Observable's emitter, so the request
                        // runs only when the stream is subscribed.
                        return Observable.create(PermissionTaskHandler(activity,
                            safePermissions,
                            0))
                    }
                } else {
                    return Observable.just(PermissionResult.CANCELED)
                }
            }
        }
    }
}

// Replacement for XXPermissions (JitPack only): the permissions the app asks for, with the API level each exists from.
package com.hjq.permissions.permission

import com.hjq.permissions.permission.dangerous.StandardDangerousPermission

object PermissionLists {
    @JvmStatic fun getAccessFineLocationPermission() = StandardDangerousPermission("android.permission.ACCESS_FINE_LOCATION", 23)
    @JvmStatic fun getAccessCoarseLocationPermission() = StandardDangerousPermission("android.permission.ACCESS_COARSE_LOCATION", 23)
    /**
     * Built as the same plain runtime permission as the others, whereas XXPermissions gives
     * all-files access a special-permission class of its own; this stub tells it apart only by its
     * name.
     */
    @JvmStatic fun getManageExternalStoragePermission() = StandardDangerousPermission("android.permission.MANAGE_EXTERNAL_STORAGE", 30)
    @JvmStatic fun getBluetoothConnectPermission() = StandardDangerousPermission("android.permission.BLUETOOTH_CONNECT", 31)
    @JvmStatic fun getBluetoothScanPermission() = StandardDangerousPermission("android.permission.BLUETOOTH_SCAN", 31)
    @JvmStatic fun getReadExternalStoragePermission() = StandardDangerousPermission("android.permission.READ_EXTERNAL_STORAGE", 23)
    @JvmStatic fun getWriteExternalStoragePermission() = StandardDangerousPermission("android.permission.WRITE_EXTERNAL_STORAGE", 23)
    @JvmStatic fun getReadMediaImagesPermission() = StandardDangerousPermission("android.permission.READ_MEDIA_IMAGES", 33)
    @JvmStatic fun getReadMediaAudioPermission() = StandardDangerousPermission("android.permission.READ_MEDIA_AUDIO", 33)
    @JvmStatic fun getReadMediaVideoPermission() = StandardDangerousPermission("android.permission.READ_MEDIA_VIDEO", 33)
    @JvmStatic fun getCameraPermission() = StandardDangerousPermission("android.permission.CAMERA", 23)
    @JvmStatic fun getRecordAudioPermission() = StandardDangerousPermission("android.permission.RECORD_AUDIO", 23)
}

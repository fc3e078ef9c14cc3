// Replacement for XXPermissions (JitPack only): asks for Android permissions through the framework (a headless
// fragment's permission request; the settings page for all-files access) and reports granted and denied ones.
package com.hjq.permissions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission

class XXPermissions private constructor(private val activity: FragmentActivity) {
    private val asked = ArrayList<StandardDangerousPermission>()

    /** Takes permission names or permission objects. */
    fun permissions(permissions: List<*>): XXPermissions = apply {
        permissions.forEach { p ->
            val permission = p as? StandardDangerousPermission ?: StandardDangerousPermission(p.toString(), 23)
            if (asked.none { it.permissionName == permission.permissionName }) asked.add(permission)
        }
    }

    /** The manifest is not checked for the asked permissions. */
    fun unchecked(): XXPermissions = this

    /**
     * Asks at once with no manifest check; XXPermissions itself, in debug builds, throws when an
     * asked permission is not declared in the manifest.
     */
    fun request(callback: OnPermissionCallback) {
        val missing = asked.filter { !isGranted(activity, it) }
        if (missing.isEmpty()) {
            callback.onResult(asked.map { it.permissionName }, emptyList())
            return
        }
        val fragment = RequestFragment()
        fragment.permissions = asked.toList()
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var permissions: List<StandardDangerousPermission> = emptyList()
        var callback: OnPermissionCallback? = null
        private var started = false

        private val runtimeLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { finish() }
        private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { askRuntime() }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment brought back without its request has nobody to answer.
            if (callback == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onResume() {
            super.onResume()
            if (started || callback == null) return
            started = true
            val special = permissions.firstOrNull { it.permissionName == MANAGE_EXTERNAL_STORAGE && !isGranted(requireActivity(), it) }
            if (special != null) {
                settingsLauncher.launch(
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + requireContext().packageName))
                )
            } else {
                askRuntime()
            }
        }

        private fun askRuntime() {
            val runtime = permissions.filter { it.permissionName != MANAGE_EXTERNAL_STORAGE && !isGranted(requireActivity(), it) }
            if (runtime.isEmpty()) finish() else runtimeLauncher.launch(runtime.map { it.permissionName }.toTypedArray())
        }

        private fun finish() {
            val activity = activity ?: return
            val (granted, denied) = permissions.partition { isGranted(activity, it) }
            val cb = callback
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            cb?.onResult(granted.map { it.permissionName }, denied.map { it.permissionName })
        }

        companion object {
            const val TAG = "XXPermissions.RequestFragment"
        }
    }

    companion object {
        private const val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"

        @JvmStatic
        fun with(activity: FragmentActivity): XXPermissions = XXPermissions(activity)

        /** True when one of [permissions] is denied and Android will no longer show its request to the user. */
        @JvmStatic
        fun isDoNotAskAgainPermissions(activity: Activity, permissions: List<String>): Boolean =
            permissions.any { name ->
                val permission = StandardDangerousPermission(name, 23)
                name != MANAGE_EXTERNAL_STORAGE && !isGranted(activity, permission) && !activity.shouldShowRequestPermissionRationale(name)
            }

        internal fun isGranted(activity: Activity, permission: StandardDangerousPermission): Boolean = when {
            Build.VERSION.SDK_INT < permission.fromAndroidVersion -> true
            permission.permissionName == MANAGE_EXTERNAL_STORAGE -> Environment.isExternalStorageManager()
            else -> ContextCompat.checkSelfPermission(activity, permission.permissionName) == PackageManager.PERMISSION_GRANTED
        }
    }
}

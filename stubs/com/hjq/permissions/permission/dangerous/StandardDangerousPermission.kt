// Replacement for XXPermissions (JitPack only): a permission asked at run time, which exists from Android API
// [fromAndroidVersion] on (below it there is nothing to ask and it counts as granted).
package com.hjq.permissions.permission.dangerous

open class StandardDangerousPermission(val permissionName: String, val fromAndroidVersion: Int) {
    override fun toString(): String = permissionName
}

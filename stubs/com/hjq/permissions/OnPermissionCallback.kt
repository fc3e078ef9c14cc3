// Replacement for XXPermissions (JitPack only): receives which of the asked permissions were granted and denied.
package com.hjq.permissions

interface OnPermissionCallback {
    fun onResult(grantedList: List<String>, deniedList: List<String>)
}

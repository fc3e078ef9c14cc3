// Replacement for XXPermissions (JitPack only): told when a permission request has run its course.
package com.hjq.permissions.core

interface OnPermissionFlowCallback {
    fun onRequestPermissionFinish()
}

package com.galletia.zsread.utils

import androidx.fragment.app.FragmentActivity
import app.permission.PermissionResult
import app.permission.PermissionTaskHandler
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The step after a permission's explanation: when the user went on (true), the system request for
 * permissions runs from activity and its outcome follows; otherwise the request ends CANCELED.
 */
class MenuActionListener(
    private val permissions: ArrayList<*>,
    private val activity: FragmentActivity,
    private val kind: Int,
) : Function<Any?, ObservableSource<Any?>> {
    override fun apply(accepted: Any): ObservableSource<Any?> =
        if (accepted == true) {
            Observable.create(PermissionTaskHandler(activity, permissions, 0))
        } else {
            Observable.just(PermissionResult.CANCELED)
        }
}

package com.galletia.zsread.server.repo

import android.app.Activity
import com.galletia.zsread.modules.base.result.ActivityResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The step of an Rx chain that switches to a new observable. Kind 4 turns a camera result into the
 * captured file's path (target), or "" when the capture was cancelled; every other kind calls its
 * target with the value and switches to the observable it returns.
 */
class SwitchFunction(private val target: Any?, private val kind: Int) : Function<Any, ObservableSource<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> = when (kind) {
        4 -> Observable.just(if ((value as ActivityResult).resultCode == Activity.RESULT_OK) target as String else "")
        else -> (target as (Any?) -> Any?).invoke(value) as ObservableSource<Any>
    }
}

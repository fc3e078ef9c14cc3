package com.galletia.zsread.modules.base.result

import android.app.Activity
import android.content.Intent
import app.rx.ApiCallMapper
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Function

/**
 * Starts screens for a result through a headless ResultFragment kept in the activity, and hands
 * the results back as streams.
 */
class RxResult(activity: FragmentActivity) {

    val fragment: ResultFragment = obtainFragment(activity)

    /**
     * Starts the screen and emits the result that comes back for this request code, then ends: a
     * later start with the same code gets its own stream.
     */
    fun start(intent: Intent, requestCode: Int): ResultEvent {
        return ResultEvent(fragment.request(intent, requestCode).filter { it.requestCode == requestCode }.take(1))
    }

    /**
     * Results for a request code the caller started itself, from the fragment or its activity.
     */
    fun getResultEvent(requestCode: Int): ResultEvent {
        return ResultEvent(fragment.subject.filter { it.requestCode == requestCode })
    }

    /**
     * A stream of results that can also be read as the data they carry; a screen that was not
     * left with RESULT_OK emits nothing as a string.
     */
    class ResultEvent(private val source: Observable<ActivityResult>) : Observable<ActivityResult>() {
        override fun subscribeActual(observer: Observer<in ActivityResult>) {
            source.subscribe(observer)
        }

        /** The result's data through [mapper], as DataResult: back(value), or cancel for a failed result or a null value. */
        fun mapBy(mapper: Function<Any?, Any?>): Observable<Any?> {
            return map(ApiCallMapper(mapper, 8))
        }

        fun asString(): Observable<String> {
            return filter { it.isSuccess && it.data != null }
                .map { it.data.getStringExtra(RESULT_DATA) ?: "" }
        }
    }

    companion object {
        const val RESULT_DATA = "RxResultData"
        private const val FRAGMENT_TAG = "RxResultFragment"
        private const val REQUEST_STRING = 0x5253

        private fun obtainFragment(activity: FragmentActivity): ResultFragment {
            val manager = activity.supportFragmentManager
            val found = manager.findFragmentByTag(FRAGMENT_TAG) as? ResultFragment
            if (found != null) {
                return found
            }
            val fragment = ResultFragment()
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss()
            return fragment
        }

        /**
         * Starts the screen and emits the string it returns through exitWithString.
         */
        @JvmStatic
        fun startForString(activity: FragmentActivity, intent: Intent): Observable<String> {
            return RxResult(activity).start(intent, REQUEST_STRING).asString()
        }

        /**
         * Leaves the screen with RESULT_OK and the given string as its result.
         */
        @JvmStatic
        fun exitWithString(activity: Activity, content: String) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_DATA, content))
            activity.finish()
        }
    }
}

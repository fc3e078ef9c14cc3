/*
 * Opens the crop screen from the fragment held by the option's RxResult and returns an Observable
 * of the mapped result. The returned Intent flows through ResultMapper(0), is limited to one
 * emission, and is then passed through ApiCallMapper kind 0 backed by DispatchFunction(3).
 */
package app.rx

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.sequence.DispatchFunction
import com.galletia.zsread.modules.base.internal.IRxOption
import com.galletia.zsread.modules.base.result.RxResult
import com.galletia.zsread.modules.tool.CorpActivity
import io.reactivex.Observable

object CropHelper {
    // Opens CorpActivity for the image at localPath and emits the mapped crop result; emits "" without a host.
    @JvmStatic
    fun cropImage(option: IRxOption, localPath: String, ratio: Float, maxSize: Int, compressQuality: Int): Observable<*> {
        val rxResult: RxResult = option.rxResult
        val fragment: Fragment? = rxResult.fragment
        if (fragment == null) {
            val observableJust = Observable.just("")
            return observableJust
        }
        val activity: FragmentActivity? = fragment.activity
        if (activity == null) {
            val observableJust2 = Observable.just("")
            return observableJust2
        }
        val intent = Intent(activity, CorpActivity::class.java)
        intent.putExtra("localPath", localPath)
        intent.putExtra("ratio", ratio)
        intent.putExtra("maxSize", maxSize)
        intent.putExtra("compressQuality", compressQuality)
        // Request code 69 must match the getResultEvent(69) subscription below, or the result is
        // never picked up.
        fragment.startActivityForResult(intent, 69)
        // take(1) completes the stream after the first result, so one call yields at most one crop
        // result.
        val observableMapBy = rxResult.getResultEvent(69).mapBy(ResultMapper(0)).take(1L)
        val dispatchFunction = DispatchFunction(3)
        // ApiCallMapper kind 0 casts the function's output to String?, so a non-String result
        // fails the stream.
        val observableMap = observableMapBy.map(ApiCallMapper(dispatchFunction, 0))
        return observableMap
    }
}

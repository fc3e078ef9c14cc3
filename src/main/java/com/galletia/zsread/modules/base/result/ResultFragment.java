/*
 * Starts activities for a result and republishes the results as an Observable. request launches
 * the activity and returns one shared PublishSubject, and onActivityResult pushes each
 * ActivityResult into it. The fragment is retained across recreation so the subject survives, and
 * onDestroy completes the subject. A request made after destruction gets an immediate cancelled
 * result instead.
 */
package com.galletia.zsread.modules.base.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 用于启动页面，接受页面返回数据
 */
public class ResultFragment extends Fragment {

    private PublishSubject<ActivityResult> mResultSubject;
    private boolean isDestroy = false;

    /**
     * Created lazily. Every request shares this one subject, so subscribers see results for all
     * request codes and should filter by requestCode.
     */
    public Observable<ActivityResult> getSubject() {
        if (mResultSubject == null) {
            mResultSubject = PublishSubject.create();
        }
        return mResultSubject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult result = new ActivityResult(data, resultCode, requestCode);
        // Without a subject nobody has subscribed yet, and the result is dropped.
        if (mResultSubject != null) {
            mResultSubject.onNext(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //确保重建后不会丢失
        setRetainInstance(true);
    }


    @Override
    public void onDestroy() {
        isDestroy = true;
        if (mResultSubject != null) {
            mResultSubject.onComplete();
        }
        super.onDestroy();
    }

    public Observable<ActivityResult> request(Intent intent, int requestCode) {
        if (isDestroy) {//已销毁
            return Observable.just(ActivityResult.getCancel(requestCode));
        } else {
            startActivityForResult(intent, requestCode);
            // A PublishSubject only delivers to current subscribers, so the caller must subscribe
            // before the launched activity returns.
            return getSubject();
        }
    }
}

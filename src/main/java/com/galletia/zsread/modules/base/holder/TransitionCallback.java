/*
 * Base for transition listeners; finished suppresses further progress and completion calls.
 */
package com.galletia.zsread.modules.base.holder;

abstract class TransitionCallback {
    public boolean finished = false;

    public void onProgress(float alpha) {

    }

    public void onComplete() {

    }
}

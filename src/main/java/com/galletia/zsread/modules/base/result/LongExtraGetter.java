/*
 * An RxJava Function that casts its input to an Intent and reads the long extra under
 * "RxResultData", falling back to defaultValue when it is absent.
 */
package com.galletia.zsread.modules.base.result;

import android.content.Intent;

import io.reactivex.functions.Function;

public final class LongExtraGetter implements Function {
    public final long defaultValue;

    public LongExtraGetter(long defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Intent) obj).getLongExtra("RxResultData",
                defaultValue);
    }
}

/*
 * An RxJava Function that casts its input to an Intent and reads the float extra stored under
 * "RxResultData", returning defaultValue when that extra is absent.
 */
package com.galletia.zsread.modules.base.result;

import android.content.Intent;

import io.reactivex.functions.Function;

public final class FloatExtraGetter implements Function {
    public final float defaultValue;

    public FloatExtraGetter(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object apply(Object it) {
        // An input that is not an Intent throws ClassCastException.
        return ((Intent) it).getFloatExtra("RxResultData", defaultValue);
    }
}

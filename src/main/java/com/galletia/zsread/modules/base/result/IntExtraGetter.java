/*
 * An RxJava Function that casts its input to an Intent and reads the int extra under
 * "RxResultData", falling back to defaultValue when it is absent.
 */
package com.galletia.zsread.modules.base.result;

import android.content.Intent;

import io.reactivex.functions.Function;

public final class IntExtraGetter implements Function {
  public final int defaultValue;
  
  public IntExtraGetter(int defaultValue) {
    this.defaultValue = defaultValue;
 }
 
 @Override
 public final Object apply(Object it) {
    return ((Intent)it).getIntExtra("RxResultData", defaultValue);
 }
}

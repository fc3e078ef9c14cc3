/*
 * Exposes the result helper, permission requester and context that reactive helpers need from
 * their host.
 */
package com.galletia.zsread.modules.base.internal;

import permission.PermissionRequester;

import android.content.Context;

import com.galletia.zsread.modules.base.result.RxResult;

/**
 * 该方法为Rx辅助功能
 */
public interface IRxOption {

    RxResult getRxResult();

    PermissionRequester getRxPermission();

    Context getOptionContext();
}

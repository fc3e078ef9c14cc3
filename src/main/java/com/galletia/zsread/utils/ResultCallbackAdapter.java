/*
 * Implements the one-argument u6.b_2 interface on top of UserInfoActionAdapter and returns
 * g6.C_2.a after forwarding.
 */
package com.galletia.zsread.utils;

import app.user.input.UserInfoActionAdapter;

/**
 * 结果回调适配：kind 为 0 时把结果字符串（为空时用 ""）交给回调，否则交给回调 ""
 */
public final class ResultCallbackAdapter implements u6.b_2 {
    /**
     * Fixed at construction. With 0 the argument is treated as a possibly null String; any other
     * value casts it to Throwable, which is not passed on.
     */
    public final int kind;
    public final UserInfoActionAdapter callback;

    public ResultCallbackAdapter(UserInfoActionAdapter callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object ret) {
        switch (kind) {
            case 0: {
                String result = (String) ret;
                if (result == null) {
                    result = "";
                }
                callback.invoke(result);
                break;
            }
            default: {
                Throwable error = (Throwable) ret;
                callback.invoke("");
                break;
            }
        }
        return g6.C_2.a;
    }
}

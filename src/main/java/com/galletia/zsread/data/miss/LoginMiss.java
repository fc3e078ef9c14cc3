/*
 * Login failure with a fixed message; code defaults to 401 unless one is passed in.
 */
package com.galletia.zsread.data.miss;

public final class LoginMiss extends BaseMiss {
    public static final int LOGIN_MISS_CODE = 401;

    public LoginMiss() {
        super(LOGIN_MISS_CODE, "登录失效或同时登录设备超限，请重新登录");
    }

    public LoginMiss(int code) {
        super(code, "登录失效或同时登录设备超限，请重新登录");
    }
}

/*
 * Network failure with code -1, the same code the Throwable-based BaseMiss constructors set.
 */
package com.galletia.zsread.data.miss;

public class NetMiss extends BaseMiss {

    public NetMiss() {
        super(-1, "网络连接异常, 请检查您的网络设置后重试");
    }

}

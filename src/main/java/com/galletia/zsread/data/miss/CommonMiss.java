/*
 * Connection failure with code -12 and a fixed message.
 */
package com.galletia.zsread.data.miss;

public class CommonMiss extends BaseMiss {

    public CommonMiss() {
        super(-12, "服务连接异常, 请稍后再试");
    }
}

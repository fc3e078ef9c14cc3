/*
 * Marks missing data, with code CODE (-10001) and a fixed message.
 */
package com.galletia.zsread.data.miss;

public final class EmptyMiss extends BaseMiss {
    /**
     * Public, so getCode() can be compared against it.
     */
    public static final int CODE = -10001;

    public EmptyMiss() {
        super(CODE, "暂无数据");
    }

}

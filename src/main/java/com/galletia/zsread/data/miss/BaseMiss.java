/*
 * Runtime exception that carries a numeric code and a message meant for display; the
 * Throwable-based constructors always set code -1 and the same fixed text.
 */
package com.galletia.zsread.data.miss;

public class BaseMiss extends RuntimeException {
    private final int code;
    private final String msg;

    /**
     * The superclass message is left null here, so the text is only available through getMsg().
     */
    public BaseMiss(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BaseMiss(Throwable throwable) {
        super(throwable);
        this.code = -1;
        this.msg = "服务异常, 请稍后再试";
    }

    /**
     * The msg argument becomes getMessage(); getMsg() still returns the fixed text.
     */
    public BaseMiss(Throwable throwable, String msg) {
        super(msg, throwable);
        this.code = -1;
        this.msg = "服务异常, 请稍后再试";
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

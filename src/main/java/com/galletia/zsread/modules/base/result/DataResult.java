/*
 * Wraps a value together with a success flag. back makes a successful result and rejects null with
 * a NullPointerException, while cancel makes an unsuccessful one with null data. The value is
 * stored as Object, and getData casts it back to T without a check.
 */
package com.galletia.zsread.modules.base.result;

public class DataResult<T> {

    public final Object data;
    public final boolean success;

    public DataResult(boolean success, T data) {
        this.data = data;
        this.success = success;
    }

    public static <T> DataResult<T> back(T result) {
        if (result == null) {
            throw new NullPointerException("data must be not null");
        }
        return new DataResult<>(true, result);
    }

    public static <T> DataResult<T> cancel() {
        return new DataResult<>(false, null);
    }

    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) data;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "DataResult{" +
                "mData=" + data +
                ", isSuccess=" + success +
                '}';
    }
}

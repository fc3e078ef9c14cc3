/*
 * Supplies a process-wide device identifier and random unique ids. getDeviceId fills the shared
 * volatile field under a class lock, trying each source in turn and falling through only while the
 * value is still empty. Later calls return the cached value without locking. The two generators
 * share one counter.
 */
package com.galletia.zsread.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public abstract class DeviceIdUtils {
    public static volatile String deviceId;
    /**
     * Both generators use this counter, so each id generated in the process ends with a distinct
     * number: two calls get the suffixes 1 and 2.
     */
    public static final AtomicLong counter = new AtomicLong(0);

    /**
     * 依次尝试 Android ID、设备 ID、IMEI，最后使用唯一设备 ID
     */
    public static String getDeviceId() {
        if (deviceId == null) {
            synchronized (DeviceIdUtils.class) {
                // The inner checks use isEmpty rather than a null test, so an empty result from
                // one source moves on to the next. A thrown exception is printed and handled the
                // same way.
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        deviceId = DeviceUtils.getAndroidID();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("0000000000000000".equals(deviceId)) {
                        deviceId = null;
                    }
                }
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        deviceId = PhoneUtils.getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        deviceId = PhoneUtils.getIMEI();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceUtils.getUniqueDeviceId();
                }
            }
        }
        return deviceId;
    }

    /**
     * 生成大写 UUID 与计数器拼接的字符串
     */
    public static String generateUpperId() {
        long num = counter.incrementAndGet();
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        return uuid.toUpperCase() + num;
    }

    /**
     * 生成 UUID 与计数器拼接的字符串
     */
    public static String generateId() {
        long num = counter.incrementAndGet();
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        return uuid + num;
    }
}

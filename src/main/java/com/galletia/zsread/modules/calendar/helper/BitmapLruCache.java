/*
 * LruCache whose entries are weighed in kilobytes of bitmap pixel data, so maxSize must be given
 * in the same unit.
 */
package com.galletia.zsread.modules.calendar.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object obj, Object obj2) {
        Bitmap bitmap = (Bitmap) obj2;
        if (bitmap == null) {
            return 1;
        }
        // Size is rowBytes times height divided by 1024 with integer division: 400 row bytes by
        // 300 rows gives 120000 / 1024 = 117. A bitmap under 1 KiB weighs 0, and a null value
        // weighs 1.
        int rowBytes = bitmap.getRowBytes();
        return (rowBytes * bitmap.getHeight()) / 1024;
    }
}

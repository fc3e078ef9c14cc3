/*
 * Immutable width and height pair with value equality, built by ReaderContentSizeHelper from saved
 * dimensions.
 */
package com.galletia.zsread.modules.book.config;

/**
 * 阅读内容可见区域的宽高
 */
public final class ReaderContentSize {
    public final int width;
    public final int height;

    public ReaderContentSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * component1 is width and component2 is height, matching constructor order.
     */
    public final int component1() { return width; }

    public final int component2() { return height; }

    public final ReaderContentSize copy(int width, int height) {
        return new ReaderContentSize(width, height);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReaderContentSize)) return false;
        ReaderContentSize other = (ReaderContentSize) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public final int hashCode() {
        // Mixes width with multiplier 31 and then adds height; for example, 1080 by 1920 gives
        // 1080*31+1920 = 35400.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public final String toString() {
        return "ReaderContentSize(width=" + width + ", height=" + height + ")";
    }
}

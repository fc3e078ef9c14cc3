/*
 * Holds a double that threads can read and replace atomically by keeping its bit pattern in an
 * AtomicLong and converting on every access. Every accessor and Number conversion goes through
 * getBits, so the narrowing ones follow Java casts: 3.9 gives intValue 3 and floatValue 3.9f.
 */
package com.galletia.zsread.utils;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicDouble extends Number {
    /**
     * Starts at 0.0, and only the encoded bits are ever stored.
     */
    private final AtomicLong bits = new AtomicLong(Double.doubleToLongBits(0.0D));

    public final double getBits() {
        return Double.longBitsToDouble(this.bits.get());
    }

    public final void setBits(double d) {
        this.bits.set(Double.doubleToLongBits(d));
    }

    /** The current value, as the download rows read it (value() and Kotlin's .value). */
    public final double value() {
        return getBits();
    }

    public final double getValue() {
        return getBits();
    }

    @Override
    public final byte byteValue() {
        return (byte) getBits();
    }

    @Override
    public final double doubleValue() {
        return getBits();
    }

    @Override
    public final float floatValue() {
        return (float) getBits();
    }

    @Override
    public final int intValue() {
        return (int) getBits();
    }

    @Override
    public final long longValue() {
        return (long) getBits();
    }

    @Override
    public final short shortValue() {
        return (short) getBits();
    }
}

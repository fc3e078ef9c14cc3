/*
 * Adapts a ThemeColorDerivation to the ThemeColors interface by reading the matching derivation
 * field on every call, plus a separately supplied mode value. Nothing is cached or copied, so the
 * wrapper reflects exactly the derivation it was built with.
 */
package com.galletia.zsread.modules.theme;

/**
 * Exposes a {@link ThemeColorDerivation} and a mode value through the
 * {@link ThemeColors} contract.
 */
public final class ThemeColorWrapper implements ThemeColors {

    /** Derived colours read through the wrapper contract. */
    public final ThemeColorDerivation derivation;
    /**
     * Returned unchanged by mode(); nothing else in this class reads it.
     */
    public final int mode;

    /**
     * There is no null check: a null derivation only fails later, with a NullPointerException from
     * the first colour accessor called.
     */
    public ThemeColorWrapper(ThemeColorDerivation derivation, int mode) {
        this.derivation = derivation;
        this.mode = mode;
    }

    @Override
    public int lineContrastColor() {
        return derivation.lineContrastColor;
    }

    @Override
    public int lineMainColor() {
        return derivation.lineMainColor;
    }

    @Override
    public int fillStep1Color() {
        return derivation.fillStep1Color;
    }

    @Override
    public int mode() {
        return mode;
    }

    @Override
    public int backCardColor() {
        return derivation.backCardColor;
    }

    @Override
    public int contentHintColor() {
        return derivation.contentHintColor;
    }

    /**
     * This is the only flag forwarded here; the other two derivation flags have no override in
     * this class.
     */
    @Override
    public boolean isBlackBack() {
        return derivation.isBlackBack;
    }

    @Override
    public int contentTitleColor() {
        return derivation.contentTitleColor;
    }

    @Override
    public int backBlockColor() {
        return derivation.backBlockColor;
    }

    @Override
    public int backMainColor() {
        return derivation.backMainColor;
    }

    @Override
    public int fillStep2Color() {
        return derivation.fillStep2Color;
    }

    @Override
    public int iconSubtitleColor() {
        return derivation.iconSubtitleColor;
    }

    @Override
    public int fillStep0Color() {
        return derivation.fillStep0Color;
    }

    @Override
    public int contentSubtitleColor() {
        return derivation.contentSubtitleColor;
    }
}

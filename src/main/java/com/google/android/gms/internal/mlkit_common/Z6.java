package com.google.android.gms.internal.mlkit_common;

import android.text.SpannableStringBuilder;

import com.galletia.zsread.utils.StyledTextBuilder;

/** Starts a styled text. */
public final class Z6 {
    /** The colour value that StyledTextBuilder reads as "no colour set". */
    private static final int NO_COLOR = 301989888;

    private Z6() {
    }

    /** A builder whose first piece is text, with no style set yet. */
    public static StyledTextBuilder a(CharSequence text) {
        StyledTextBuilder builder = new StyledTextBuilder();
        builder.builder = new SpannableStringBuilder();
        builder.color = NO_COLOR;
        builder.text = text;
        return builder;
    }
}

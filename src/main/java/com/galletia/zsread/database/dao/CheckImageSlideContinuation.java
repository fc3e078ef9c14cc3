/*
 * Collects a string, a long, an int and an Object value, so that invoke can later forward them to
 * one of six methods across BookBookmarkDao_Impl, BookDao_Impl, BookHighlightDao_Impl and
 * BookGroupDao_Impl. Kinds 0 to 4 read the value as a String, while the default branch reads it as
 * a Long.
 */
package com.galletia.zsread.database.dao;

import u6.b_2;
import sqlite.a_2;

public final class CheckImageSlideContinuation implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final long time;
    public final String text;
    public final int index;
    /**
     * Typed Object because the third constructor stores a Long here, while the other two store a
     * String.
     */
    public final Object value;

    public CheckImageSlideContinuation(long time, String text, int index, String value, int kind) {
        this.kind = kind;
        this.time = time;
        this.text = text;
        this.index = index;
        this.value = value;
    }

    /**
     * Builds the same action as the previous constructor, with text and time swapped in the
     * parameter list.
     */
    public CheckImageSlideContinuation(String text, long time, int index, String value, int kind) {
        this.kind = kind;
        this.text = text;
        this.time = time;
        this.index = index;
        this.value = value;
    }

    /**
     * Fixes kind at 5 and stores a Long, which matches the default branch's Long cast. An action
     * built this way always reaches BookGroupDao_Impl.runUpdateGroup.
     */
    public CheckImageSlideContinuation(String text, Long value, long time, int index) {
        this.kind = 5;
        this.value = value;
        this.time = time;
        this.index = index;
        this.text = text;
    }

    @Override
    public final Object invoke(Object connection) {
        // The type of the stored value must match the branch: kinds 0 to 4 need a String, and any
        // other kind needs a Long. A mismatched non-null value makes the cast throw
        // ClassCastException, while null passes either cast.
        switch (this.kind) {
            case 0:
                return BookBookmarkDao_Impl.runUpdateBookmark(this.text, this.time, (String) this.value, this.index, (a_2) connection);
            case 1:
                return BookDao_Impl.runUpdateReadProgress(this.text, this.time, (String) this.value, this.index, (a_2) connection);
            case 2:
                return BookDao_Impl.runUpdateLastChapter(this.text, this.time, (String) this.value, this.index, (a_2) connection);
            case 3:
                return BookDao_Impl.runUpdateCurrentChapter(this.text, this.time, (String) this.value, this.index, (a_2) connection);
            case 4:
                return BookHighlightDao_Impl.runUpdateHighlight(this.text, this.time, (String) this.value, this.index, (a_2) connection);
            default:
                // Unlike the other branches, this one passes the arguments in the order value,
                // time, index, text.
                return BookGroupDao_Impl.runUpdateGroup((Long) this.value, this.time, this.index, this.text, (a_2) connection);
        }
    }
}

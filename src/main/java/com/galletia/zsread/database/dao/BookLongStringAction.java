/*
 * Holds two ints, a long and a string, so that invoke can later forward them to one of three
 * BookDao_Impl methods or to BookHighlightDao_Impl.runUpdateHighlightRange. The values always
 * reach the target in the order first, second, time, text, whatever order the constructor took
 * them in.
 */
package com.galletia.zsread.database.dao;

import u6.b_2;
import sqlite.a_2;

public final class BookLongStringAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final long time;
    public final int first;
    public final int second;
    public final String text;

    /**
     * Takes text first and time fourth, unlike the forwarding order.
     */
    public BookLongStringAction(String text, int first, int second, long time, int kind) {
        this.kind = kind;
        this.first = first;
        this.time = time;
        this.second = second;
        this.text = text;
    }

    /**
     * Fixes kind at 3, which invoke handles in its default branch, so an action built here always
     * calls runUpdateHighlightRange.
     */
    public BookLongStringAction(int first, int second, long time, String text) {
        this.kind = 3;
        this.time = time;
        this.first = first;
        this.text = text;
        this.second = second;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kinds 0, 1 and 2 map to BookDao_Impl methods, while 3 and any other value go to
        // BookHighlightDao_Impl.
        switch (this.kind) {
            case 0:
                return BookDao_Impl.runUpdateReadIndex(this.first, this.second, this.time, this.text, (a_2) connection);
            case 1:
                return BookDao_Impl.runUpdateChapterIndex(this.first, this.second, this.time, this.text, (a_2) connection);
            case 2:
                return BookDao_Impl.runUpdateSortOrder(this.first, this.second, this.time, this.text, (a_2) connection);
            default:
                return BookHighlightDao_Impl.runUpdateHighlightRange(this.first, this.second, this.time, this.text, (a_2) connection);
        }
    }
}

/*
 * Stores a start time, an end time, an int and a string, so that invoke can later pass them, with
 * its argument, to runQueryTimeRange or runDeleteTimeRange of BookDao_Impl.
 */
package com.galletia.zsread.database.dao;

import u6.b_2;
import sqlite.a_2;

public final class BookTimeRangeAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final long start;
    public final long end;
    public final int number;
    public final String text;

    /**
     * Arguments arrive as text, number, start, end, but invoke forwards them as start, end,
     * number, text.
     */
    public BookTimeRangeAction(String text, int number, long start, long end, int kind) {
        this.kind = kind;
        this.start = start;
        this.end = end;
        this.number = number;
        this.text = text;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kind 0 goes to runQueryTimeRange, and every other kind goes to runDeleteTimeRange.
        if (this.kind != 0) {
            return BookDao_Impl.runDeleteTimeRange(this.start, this.end, this.number, this.text, (a_2) connection);
        }
        return BookDao_Impl.runQueryTimeRange(this.start, this.end, this.number, this.text, (a_2) connection);
    }
}

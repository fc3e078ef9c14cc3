/*
 * Packs a string, two ints, a long and a list, so that invoke can later pass all five, plus its
 * argument, to one of three static BookDao_Impl methods chosen by kind and return that method's
 * result.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookListWithIntsAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final String text;
    public final int first;
    public final long time;
    public final int second;
    public final List list;

    /**
     * Stores the values as given, and invoke forwards them in this same order: text, first, time,
     * second, list.
     */
    public BookListWithIntsAction(String text, int first, long time, int second, List list, int kind) {
        this.kind = kind;
        this.text = text;
        this.first = first;
        this.time = time;
        this.second = second;
        this.list = list;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kind 0 selects runUpdateChapterInfo and 1 selects runInsertChapterInfo. Every other
        // kind, negatives included, reaches runSyncChapterInfo.
        switch (this.kind) {
            case 0:
                return BookDao_Impl.runUpdateChapterInfo(this.text, this.first, this.time, this.second, this.list, (a_2) connection);
            case 1:
                return BookDao_Impl.runInsertChapterInfo(this.text, this.first, this.time, this.second, this.list, (a_2) connection);
            default:
                return BookDao_Impl.runSyncChapterInfo(this.text, this.first, this.time, this.second, this.list, (a_2) connection);
        }
    }
}

/*
 * Holds the four arguments of BookDao_Impl.runUpdateTitles, so that invoke can make that single
 * call later. With no kind field, every invoke takes the same path.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookTitleListAction implements b_2 {
    public final String text;
    public final List list;
    public final int number;
    public final String title;

    /**
     * The parameter order here (number, text, title, list) differs from the forwarding order
     * (text, list, number, title).
     */
    public BookTitleListAction(int number, String text, String title, List list) {
        this.text = text;
        this.list = list;
        this.number = number;
        this.title = title;
    }

    @Override
    public final Object invoke(Object connection) {
        return BookDao_Impl.runUpdateTitles(this.text, this.list, this.number, this.title, (a_2) connection);
    }
}

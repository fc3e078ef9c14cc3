/*
 * Holds BookHighlightDao_Impl and a list of items. On invoke it passes both, plus the a_2
 * argument, to one of five BookHighlightDao_Impl helpers selected by kind.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookHighlightListFunction implements b_2 {
    public final int kind;
    public final BookHighlightDao_Impl dao;
    public final List items;

    public BookHighlightListFunction(BookHighlightDao_Impl dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookHighlightDao_Impl.f(this.dao, this.items, (a_2) obj);
            case 1:
                return BookHighlightDao_Impl.b(this.dao, this.items, (a_2) obj);
            case 2:
                return BookHighlightDao_Impl.j(this.dao, this.items, (a_2) obj);
            case 3:
                return BookHighlightDao_Impl.u(this.dao, this.items, (a_2) obj);
            default:
                return BookHighlightDao_Impl.n(this.dao, this.items, (a_2) obj);
        }
    }
}

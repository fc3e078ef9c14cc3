/*
 * Carries an int value and a long id to one of three static helpers spread over two DAOs. kind
 * chooses the helper when invoke receives its a_2 argument.
 */
package com.galletia.zsread.database.dao;

import u6.b_2;
import sqlite.a_2;

public final class HighlightReadFunction implements b_2 {
    public final int kind;
    public final int value;
    public final long id;

    /**
     * Always sets kind to 2, so every instance built here routes to ReadRecordDao_Impl.r; its
     * parameters come as value then id, the reverse of the three-argument constructor.
     */
    public HighlightReadFunction(int value, long id) {
        this.kind = 2;
        this.value = value;
        this.id = id;
    }

    public HighlightReadFunction(long id, int value, int kind) {
        this.kind = kind;
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookHighlightDao_Impl.y(this.value, this.id, (a_2) obj);
            case 1:
                return BookHighlightDao_Impl.g(this.value, this.id, (a_2) obj);
            // Any kind other than 0 or 1 lands here.
            default:
                return ReadRecordDao_Impl.r(this.value, this.id, (a_2) obj);
        }
    }
}

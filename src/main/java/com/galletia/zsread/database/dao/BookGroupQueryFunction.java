/*
 * Captures the arguments of a group query so they can be replayed later. invoke forwards flag,
 * groupId, limit and keyword, together with its a_2 argument, to BookGroupDao_Impl.q, in an order
 * that differs from the constructor's.
 */
package com.galletia.zsread.database.dao;

import u6.b_2;
import sqlite.a_2;

public final class BookGroupQueryFunction implements b_2 {
    public final boolean flag;
    public final long groupId;
    public final int limit;
    public final String keyword;

    public BookGroupQueryFunction(long groupId, String keyword, boolean flag, int limit) {
        this.flag = flag;
        this.groupId = groupId;
        this.limit = limit;
        this.keyword = keyword;
    }

    @Override
    public final Object invoke(Object obj) {
        String keyword = this.keyword;
        return BookGroupDao_Impl.q(this.flag, this.groupId, this.limit, keyword, (a_2) obj);
    }
}

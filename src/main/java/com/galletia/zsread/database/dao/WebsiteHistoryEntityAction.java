/*
 * Pairs a WebsiteHistoryEntity with its WebsiteHistoryDao_Impl, so that invoke can later pass
 * both, with its argument, to runUpdate or runInsert and return that call's result.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.WebsiteHistoryEntity;
import u6.b_2;
import sqlite.a_2;

public final class WebsiteHistoryEntityAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final WebsiteHistoryDao_Impl dao;
    public final WebsiteHistoryEntity entity;

    public WebsiteHistoryEntityAction(WebsiteHistoryDao_Impl dao, WebsiteHistoryEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kind 0 goes to runUpdate, and every nonzero kind, not just 1, goes to runInsert. The
        // argument must be an a_2 for the cast to succeed.
        if (this.kind != 0) {
            return WebsiteHistoryDao_Impl.runInsert(this.dao, this.entity, (a_2) connection);
        }
        return WebsiteHistoryDao_Impl.runUpdate(this.dao, this.entity, (a_2) connection);
    }
}

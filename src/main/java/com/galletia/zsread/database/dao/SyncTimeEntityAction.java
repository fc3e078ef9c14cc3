/*
 * Pairs a SyncTimeEntity with its SyncTimeDao_Impl, so that invoke can later pass both, with its
 * argument, to runUpdate, runInsert or runDelete, chosen by kind, and return that static method's
 * result.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.SyncTimeEntity;
import u6.b_2;
import sqlite.a_2;

public final class SyncTimeEntityAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final SyncTimeDao_Impl dao;
    public final SyncTimeEntity entity;

    public SyncTimeEntityAction(SyncTimeDao_Impl dao, SyncTimeEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kind 0 goes to runUpdate and 1 to runInsert, and any other value falls to runDelete.
        // This is the same mapping that BookChapterEntityAction uses.
        switch (this.kind) {
            case 0:
                return SyncTimeDao_Impl.runUpdate(this.dao, this.entity, (a_2) connection);
            case 1:
                return SyncTimeDao_Impl.runInsert(this.dao, this.entity, (a_2) connection);
            default:
                return SyncTimeDao_Impl.runDelete(this.dao, this.entity, (a_2) connection);
        }
    }
}

/*
 * Holds back a CookieDao_Impl call over an array of CookieEntity. The DAO and array are bound at
 * construction and passed, with the a_2 argument, when invoke runs.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.CookieEntity;
import u6.b_2;
import sqlite.a_2;

public final class CookieArrayFunction implements b_2 {
    public final int kind;
    public final CookieDao_Impl dao;
    public final CookieEntity[] entities;

    public CookieArrayFunction(CookieDao_Impl dao, CookieEntity[] cookieEntityArr, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entities = cookieEntityArr;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CookieDao_Impl.a(this.dao, this.entities, (a_2) obj);
            default:
                return CookieDao_Impl.b(this.dao, this.entities, (a_2) obj);
        }
    }
}

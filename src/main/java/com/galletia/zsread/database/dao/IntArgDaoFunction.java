package com.galletia.zsread.database.dao;

import u6.b_2;
import sqlite.a_2;

/**
 * kind picks one of several single-int calls across DAOs. Kinds 0 to 7 expect an a_2; the rest
 * expect an Integer.
 */
public final class IntArgDaoFunction implements b_2 {
    public final int kind;
    public final int arg;

    public IntArgDaoFunction(int arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookTagDao_Impl.j(this.arg, (a_2) obj);
            case 1:
                return DownloadTaskDao_Impl.e(this.arg, (a_2) obj);
            case 2:
                return ReadDailyDao_Impl.s(this.arg, (a_2) obj);
            case 3:
                return ReadDailyDao_Impl.v(this.arg, (a_2) obj);
            case 4:
                return ReadDailyDao_Impl.o(this.arg, (a_2) obj);
            case 5:
                return ReadRecordDao_Impl.b(this.arg, (a_2) obj);
            case 6:
                return ReadRecordDao_Impl.g(this.arg, (a_2) obj);
            case 7:
                return ReadRecordDao_Impl.j(this.arg, (a_2) obj);
            case 8:
                // Returns true only when obj equals arg; a null obj throws on unboxing.
                int intValue = ((Integer) obj).intValue();
                if (intValue == this.arg) {
                    return true;
                }
                return false;
            default:
                ((Integer) obj).intValue();
                // Always throws here, naming arg as the missing index.
                throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.arg + ".");
        }
    }
}

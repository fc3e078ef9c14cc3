/*
 * Packages a ReadDailyDao_Impl, one ReadDailyEntity and an action code into a BooleanCallback, so
 * the chosen write runs only when invoke supplies a connection. Codes 0 to 6 call insert, update,
 * delete, upsert, insertOrReplace, insertOrIgnore and save, and any other code calls mergeLambda.
 * The bookmark and read-record entity tasks use the same code table.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.ReadDailyEntity;
import sqlite.SqlConnection;

public final class ReadDailyEntityTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final ReadDailyDao_Impl dao;

  public final ReadDailyEntity entity;

  public ReadDailyEntityTask(ReadDailyDao_Impl dao, ReadDailyEntity entity, int action) {
    this.action = action;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return ReadDailyDao_Impl.insertLambda(dao, entity, (SqlConnection)_connection);
      case 1:
        return ReadDailyDao_Impl.updateLambda(dao, entity, (SqlConnection)_connection);
      case 2:
        return ReadDailyDao_Impl.deleteLambda(dao, entity, (SqlConnection)_connection);
      case 3:
        return ReadDailyDao_Impl.upsertLambda(dao, entity, (SqlConnection)_connection);
      case 4:
        return ReadDailyDao_Impl.insertOrReplaceLambda(dao, entity, (SqlConnection)_connection);
      case 5:
        return ReadDailyDao_Impl.insertOrIgnoreLambda(dao, entity, (SqlConnection)_connection);
      case 6:
        return ReadDailyDao_Impl.saveLambda(dao, entity, (SqlConnection)_connection);
      default:
        return ReadDailyDao_Impl.mergeLambda(dao, entity, (SqlConnection)_connection);
    }
  }
}

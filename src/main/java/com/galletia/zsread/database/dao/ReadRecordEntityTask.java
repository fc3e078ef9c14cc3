/*
 * Holds back one of eight single-entity writes on ReadRecordDao_Impl until invoke is handed a
 * connection, keeping the DAO, entity and action code in final fields. Codes 0 to 6 choose insert,
 * update, delete, upsert, insertOrReplace, insertOrIgnore and save, and any other code chooses
 * merge. Because nothing changes the fields, each invoke on one instance repeats the same call.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.ReadRecordEntity;
import sqlite.SqlConnection;

public final class ReadRecordEntityTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final ReadRecordDao_Impl dao;

  public final ReadRecordEntity entity;

  public ReadRecordEntityTask(ReadRecordDao_Impl dao, ReadRecordEntity entity, int action) {
    this.action = action;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return ReadRecordDao_Impl.insertLambda(dao, entity, (SqlConnection)_connection);
      case 1:
        return ReadRecordDao_Impl.updateLambda(dao, entity, (SqlConnection)_connection);
      case 2:
        return ReadRecordDao_Impl.deleteLambda(dao, entity, (SqlConnection)_connection);
      case 3:
        return ReadRecordDao_Impl.upsertLambda(dao, entity, (SqlConnection)_connection);
      case 4:
        return ReadRecordDao_Impl.insertOrReplaceLambda(dao, entity, (SqlConnection)_connection);
      case 5:
        return ReadRecordDao_Impl.insertOrIgnoreLambda(dao, entity, (SqlConnection)_connection);
      case 6:
        return ReadRecordDao_Impl.saveLambda(dao, entity, (SqlConnection)_connection);
      default:
        return ReadRecordDao_Impl.mergeLambda(dao, entity, (SqlConnection)_connection);
    }
  }
}

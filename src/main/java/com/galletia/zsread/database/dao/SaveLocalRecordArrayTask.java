/*
 * Holds back an update (code 0) or an insert (every other code) of a SaveLocalRecordEntity array
 * through SaveLocalRecordDao_Impl until invoke supplies a connection.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.SaveLocalRecordEntity;
import sqlite.SqlConnection;

public final class SaveLocalRecordArrayTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final SaveLocalRecordDao_Impl dao;

  public final SaveLocalRecordEntity[] entities;

  public SaveLocalRecordArrayTask(SaveLocalRecordDao_Impl dao,
      SaveLocalRecordEntity[] entities, int action) {
    this.action = action;
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return SaveLocalRecordDao_Impl.runUpdate(dao, entities, (SqlConnection)_connection);
      default:
        return SaveLocalRecordDao_Impl.runInsert(dao, entities, (SqlConnection)_connection);
    }
  }
}

/*
 * Holds a ReadRecordDao_Impl, a raw List and an action code so a batch write waits until invoke
 * supplies a connection. Codes 0 to 3 call insertAll, updateAll, deleteAll and upsertAll, and
 * every other code calls replaceAllLambda.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import java.util.List;
import sqlite.SqlConnection;

public final class ReadRecordListTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final ReadRecordDao_Impl dao;

  /**
   * The list is stored by reference, so elements added or removed before invoke change what the
   * DAO receives.
   */
  public final List items;

  public ReadRecordListTask(ReadRecordDao_Impl dao, List items, int action) {
    this.action = action;
    this.dao = dao;
    this.items = items;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return ReadRecordDao_Impl.insertAllLambda(dao, items, (SqlConnection)_connection);
      case 1:
        return ReadRecordDao_Impl.updateAllLambda(dao, items, (SqlConnection)_connection);
      case 2:
        return ReadRecordDao_Impl.deleteAllLambda(dao, items, (SqlConnection)_connection);
      case 3:
        return ReadRecordDao_Impl.upsertAllLambda(dao, items, (SqlConnection)_connection);
      default:
        return ReadRecordDao_Impl.replaceAllLambda(dao, items, (SqlConnection)_connection);
    }
  }
}

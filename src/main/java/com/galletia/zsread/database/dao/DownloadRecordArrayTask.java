/*
 * Holds back an update (code 0) or an insert (any other code) of a DownloadRecordEntity array
 * through DownloadRecordDao_Impl until invoke receives a connection.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.DownloadRecordEntity;
import sqlite.SqlConnection;

public final class DownloadRecordArrayTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final DownloadRecordDao_Impl dao;

  /**
   * The array reference itself is stored, so the DAO sees whatever its elements hold when invoke
   * runs.
   */
  public final DownloadRecordEntity[] entities;

  public DownloadRecordArrayTask(DownloadRecordDao_Impl dao, DownloadRecordEntity[] entities,
      int action) {
    this.action = action;
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return DownloadRecordDao_Impl.updateAction(dao, entities, (SqlConnection)_connection);
      default:
        return DownloadRecordDao_Impl.insertAction(dao, entities, (SqlConnection)_connection);
    }
  }
}

/*
 * Wraps a SyncDirtyDao_Impl and one SyncDirtyEntity so invoke can run either runDeprecatedInsert
 * (code 0) or runInsert (any other code) on the connection it receives.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.SyncDirtyEntity;
import sqlite.SqlConnection;

public final class SyncDirtyEntityTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final SyncDirtyDao_Impl dao;

  public final SyncDirtyEntity entity;

  public SyncDirtyEntityTask(SyncDirtyDao_Impl dao, SyncDirtyEntity entity, int action) {
    this.action = action;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return SyncDirtyDao_Impl.runDeprecatedInsert(dao, entity, (SqlConnection)_connection);
      default:
        return SyncDirtyDao_Impl.runInsert(dao, entity, (SqlConnection)_connection);
    }
  }
}

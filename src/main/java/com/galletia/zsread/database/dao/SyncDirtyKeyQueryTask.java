/*
 * Captures a key and a time so invoke can call SyncDirtyDao_Impl, using
 * runDeprecatedIncreaseVersion for code 0 and runIncreaseVersion otherwise.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import sqlite.SqlConnection;

public final class SyncDirtyKeyQueryTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final long time;

  public final String key;

  public SyncDirtyKeyQueryTask(long time, String key, int action) {
    this.action = action;
    this.time = time;
    this.key = key;
  }

  @Override
  public final Object invoke(Object _connection) {
    // Both DAO results are held in an int, which is autoboxed to Integer when returned as Object.
    int result;
    switch (action) {
      case 0:
        result = SyncDirtyDao_Impl.runDeprecatedIncreaseVersion(key, time, (SqlConnection)_connection);
        break;
      default:
        result = SyncDirtyDao_Impl.runIncreaseVersion(key, time, (SqlConnection)_connection);
        break;
    }
    return result;
  }
}

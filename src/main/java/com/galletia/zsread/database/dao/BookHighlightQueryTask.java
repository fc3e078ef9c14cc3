/*
 * Captures a key, an index and a time so one BooleanCallback can run a keyed query, count or
 * delete on either the bookmark or the highlight DAO. These static methods take no DAO instance,
 * so only the three values and the connection reach them. Codes 0 and 1 go to
 * BookBookmarkDao_Impl, and codes 2, 3 and every other code go to BookHighlightDao_Impl.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import sqlite.SqlConnection;

public final class BookHighlightQueryTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final long time;

  public final String key;

  public final int index;

  /**
   * The parameters arrive as index, action, time, key, while invoke passes them on as key, index,
   * time.
   */
  public BookHighlightQueryTask(int index, int action, long time, String key) {
    this.action = action;
    this.time = time;
    this.key = key;
    this.index = index;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return BookBookmarkDao_Impl.queryByKeyLambda(key, index, time, (SqlConnection)_connection);
      case 1:
        return BookBookmarkDao_Impl.deleteByKeyLambda(key, index, time, (SqlConnection)_connection);
      case 2:
        return BookHighlightDao_Impl.queryByKeyLambda(key, index, time, (SqlConnection)_connection);
      case 3:
        return BookHighlightDao_Impl.countByKeyLambda(key, index, time, (SqlConnection)_connection);
      default:
        return BookHighlightDao_Impl.deleteByKeyLambda(key, index, time, (SqlConnection)_connection);
    }
  }
}

/*
 * Couples a BookBookmarkDao_Impl with a raw List and an action code, holding back a batch
 * operation until invoke receives a connection. Codes 0 to 3 select insertAll, updateAll,
 * deleteAll and upsertAll, and any other code selects replaceAllLambda.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import java.util.List;
import sqlite.SqlConnection;

public final class BookBookmarkListTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final BookBookmarkDao_Impl dao;

  public final List items;

  public BookBookmarkListTask(BookBookmarkDao_Impl dao, List items, int action) {
    this.action = action;
    this.dao = dao;
    this.items = items;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return BookBookmarkDao_Impl.insertAllLambda(dao, items, (SqlConnection)_connection);
      case 1:
        return BookBookmarkDao_Impl.updateAllLambda(dao, items, (SqlConnection)_connection);
      case 2:
        return BookBookmarkDao_Impl.deleteAllLambda(dao, items, (SqlConnection)_connection);
      case 3:
        return BookBookmarkDao_Impl.upsertAllLambda(dao, items, (SqlConnection)_connection);
      default:
        return BookBookmarkDao_Impl.replaceAllLambda(dao, items, (SqlConnection)_connection);
    }
  }
}

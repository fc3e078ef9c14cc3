/*
 * Holds a BookBackupDao_Impl, a raw List and an action code. When invoke gets a connection, it
 * runs insertAllLambda for code 0 and updateAllLambda for every other code.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import java.util.List;
import sqlite.SqlConnection;

public final class BookBackupListTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final BookBackupDao_Impl dao;

  public final List items;

  public BookBackupListTask(BookBackupDao_Impl dao, List items, int action) {
    this.action = action;
    this.dao = dao;
    this.items = items;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return BookBackupDao_Impl.insertAllLambda(dao, items, (SqlConnection)_connection);
      default:
        return BookBackupDao_Impl.updateAllLambda(dao, items, (SqlConnection)_connection);
    }
  }
}

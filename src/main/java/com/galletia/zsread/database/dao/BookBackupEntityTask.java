/*
 * Binds a BookBackupDao_Impl, one BookBackupEntity and an action code into a BooleanCallback. When
 * invoke receives a connection, it runs insert for code 0, update for code 1 and delete for any
 * other code.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.BookBackupEntity;
import sqlite.SqlConnection;

public final class BookBackupEntityTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final BookBackupDao_Impl dao;

  public final BookBackupEntity entity;

  public BookBackupEntityTask(BookBackupDao_Impl dao, BookBackupEntity entity, int action) {
    this.action = action;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return BookBackupDao_Impl.insertLambda(dao, entity, (SqlConnection)_connection);
      case 1:
        return BookBackupDao_Impl.updateLambda(dao, entity, (SqlConnection)_connection);
      default:
        return BookBackupDao_Impl.deleteLambda(dao, entity, (SqlConnection)_connection);
    }
  }
}

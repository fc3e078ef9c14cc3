/*
 * Holds back a batch update (code 0) or insert (any other code) of a raw List through FontDao_Impl
 * until invoke gets a connection.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import java.util.List;
import sqlite.SqlConnection;

public final class FontListTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final FontDao_Impl dao;

  public final List items;

  public FontListTask(FontDao_Impl dao, List items, int action) {
    this.action = action;
    this.dao = dao;
    this.items = items;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return FontDao_Impl.updateListLambda(dao, items, (SqlConnection)_connection);
      default:
        return FontDao_Impl.insertListLambda(dao, items, (SqlConnection)_connection);
    }
  }
}

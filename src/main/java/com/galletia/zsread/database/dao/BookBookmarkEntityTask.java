/*
 * Wraps one BookBookmarkEntity and its BookBookmarkDao_Impl as a BooleanCallback whose action code
 * picks one of eight static DAO methods when invoke is given a connection. Codes 0 to 6 map to
 * insert, update, delete, upsert, insertOrReplace, insertOrIgnore and save, and every other code,
 * including negatives, runs merge. The inputs sit in final fields, so one instance always repeats
 * the same operation.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.BookBookmarkEntity;
import sqlite.SqlConnection;

public final class BookBookmarkEntityTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final BookBookmarkDao_Impl dao;

  public final BookBookmarkEntity entity;

  public BookBookmarkEntityTask(BookBookmarkDao_Impl dao, BookBookmarkEntity entity,
      int action) {
    this.action = action;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return BookBookmarkDao_Impl.insertLambda(dao, entity, (SqlConnection)_connection);
      case 1:
        return BookBookmarkDao_Impl.updateLambda(dao, entity, (SqlConnection)_connection);
      case 2:
        return BookBookmarkDao_Impl.deleteLambda(dao, entity, (SqlConnection)_connection);
      case 3:
        return BookBookmarkDao_Impl.upsertLambda(dao, entity, (SqlConnection)_connection);
      case 4:
        return BookBookmarkDao_Impl.insertOrReplaceLambda(dao, entity, (SqlConnection)_connection);
      case 5:
        return BookBookmarkDao_Impl.insertOrIgnoreLambda(dao, entity, (SqlConnection)_connection);
      case 6:
        return BookBookmarkDao_Impl.saveLambda(dao, entity, (SqlConnection)_connection);
      default:
        return BookBookmarkDao_Impl.mergeLambda(dao, entity, (SqlConnection)_connection);
    }
  }
}

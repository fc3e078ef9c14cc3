/*
 * Holds a FontDao_Impl, one FontEntity and an action code. invoke runs updateFontLambda for 0,
 * insertFontLambda for 1 and deleteFontLambda for any other value.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.FontEntity;
import sqlite.SqlConnection;

public final class FontEntityTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final FontDao_Impl dao;

  public final FontEntity entity;

  public FontEntityTask(FontDao_Impl dao, FontEntity entity, int action) {
    this.action = action;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return FontDao_Impl.updateFontLambda(dao, entity, (SqlConnection)_connection);
      case 1:
        return FontDao_Impl.insertFontLambda(dao, entity, (SqlConnection)_connection);
      default:
        return FontDao_Impl.deleteFontLambda(dao, entity, (SqlConnection)_connection);
    }
  }
}

/*
 * Binds an IdeaDraftDao_Impl to an IdeaDraftEntity array and an action code. invoke deletes for 0,
 * inserts for 1 and updates for every other code.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.IdeaDraftEntity;
import sqlite.SqlConnection;

public final class IdeaDraftArrayTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final IdeaDraftDao_Impl dao;

  /**
   * The array is kept by reference rather than copied, so its contents at invoke time are what
   * reach the DAO.
   */
  public final IdeaDraftEntity[] entities;

  public IdeaDraftArrayTask(IdeaDraftDao_Impl dao, IdeaDraftEntity[] entities, int action) {
    this.action = action;
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return IdeaDraftDao_Impl.deleteDraftsLambda(dao, entities, (SqlConnection)_connection);
      case 1:
        return IdeaDraftDao_Impl.insertDraftsLambda(dao, entities, (SqlConnection)_connection);
      default:
        return IdeaDraftDao_Impl.updateDraftsLambda(dao, entities, (SqlConnection)_connection);
    }
  }
}

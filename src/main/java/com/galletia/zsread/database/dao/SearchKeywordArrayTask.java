/*
 * Binds a SearchKeywordDao_Impl to a SearchKeywordEntity array and an action code. invoke runs
 * runUpdate for 0, runDelete for 1 and runInsert for any other code.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import com.galletia.zsread.database.entity.SearchKeywordEntity;
import sqlite.SqlConnection;

public final class SearchKeywordArrayTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final SearchKeywordDao_Impl dao;

  public final SearchKeywordEntity[] entities;

  public SearchKeywordArrayTask(SearchKeywordDao_Impl dao, SearchKeywordEntity[] entities,
      int action) {
    this.action = action;
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return SearchKeywordDao_Impl.runUpdate(dao, entities, (SqlConnection)_connection);
      case 1:
        return SearchKeywordDao_Impl.runDelete(dao, entities, (SqlConnection)_connection);
      default:
        return SearchKeywordDao_Impl.runInsert(dao, entities, (SqlConnection)_connection);
    }
  }
}

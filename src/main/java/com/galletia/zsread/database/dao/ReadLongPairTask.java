/*
 * Captures a start and an end value so one BooleanCallback can run a range query, delete, count or
 * sum on the daily or the record DAO. Codes 0 and 1 go to ReadDailyDao_Impl. Codes 2 to 4 and any
 * other code go to ReadRecordDao_Impl, where the default branch deletes.
 */
package com.galletia.zsread.database.dao;

import callback.BooleanCallback;
import sqlite.SqlConnection;

public final class ReadLongPairTask implements BooleanCallback {
  // Selects the DAO operation run by invoke.
  public final int action;

  public final long end;

  public final long start;

  /**
   * Nothing checks start against end; both pass to the DAO as given, with start first.
   */
  public ReadLongPairTask(long start, long end, int action) {
    this.action = action;
    this.start = start;
    this.end = end;
  }

  @Override
  public final Object invoke(Object _connection) {
    switch (action) {
      case 0:
        return ReadDailyDao_Impl.queryBetweenLambda(start, end, (SqlConnection)_connection);
      case 1:
        return ReadDailyDao_Impl.deleteBetweenLambda(start, end, (SqlConnection)_connection);
      case 2:
        return ReadRecordDao_Impl.queryBetweenLambda(start, end, (SqlConnection)_connection);
      case 3:
        return ReadRecordDao_Impl.countBetweenLambda(start, end, (SqlConnection)_connection);
      case 4:
        return ReadRecordDao_Impl.sumBetweenLambda(start, end, (SqlConnection)_connection);
      default:
        return ReadRecordDao_Impl.deleteBetweenLambda(start, end, (SqlConnection)_connection);
    }
  }
}

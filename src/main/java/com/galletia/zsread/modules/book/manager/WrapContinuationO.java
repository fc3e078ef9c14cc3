/*
 * Holds ReadPositionManager.checkProgressStale's progress across a suspension in one object slot,
 * two ints, a long and label; invokeSuspend stores the resumed value and re-enters
 * checkProgressStale with this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for ReadPositionManager.checkProgressStale. */
public final class WrapContinuationO extends m6.c_2
{
  Object saved0;
  int label;

  final ReadPositionManager owner;

  Object result;

  int savedInt0;

  int savedInt1;

  long savedLong0;

  public WrapContinuationO(ReadPositionManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    this.label |= 0x80000000;

    // Null and zeros are passed, so the resumed call's real inputs must be held in this object.
    return owner.checkProgressStale(
        null,
        0,
        0,
        0L,
        this);
  }
}

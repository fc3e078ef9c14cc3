/*
 * Holds the state of ReadPositionManager.persistProgressToDb across a suspension in three object
 * slots, an int and label; invokeSuspend stores the resumed value and re-enters that static method
 * with owner and this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for ReadPositionManager.persistProgressToDb. */
public final class WrapContinuationB extends m6.c_2
{
  Object saved0;
  Object saved1;
  Object saved2;
  int label;

  Object result;

  int savedInt0;

  final ReadPositionManager owner;

  public WrapContinuationB(ReadPositionManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    this.label |= 0x80000000;

    // The owner is passed explicitly because the method is static, and the two nulls leave the
    // real inputs to this object.
    return ReadPositionManager.persistProgressToDb(
        this.owner,
        null,
        null,
        this);
  }
}

/*
 * Carries ReadPositionManager.updateBookGroupReadTime across a suspension in two object slots, an
 * int and label; invokeSuspend records the resumed value in result and calls the static method
 * again with owner and this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for ReadPositionManager.updateBookGroupReadTime. */
public final class WrapContinuationD extends m6.c_2
{
  Object saved0;
  Object saved1;
  int label;

  final ReadPositionManager owner;

  Object result;

  int savedInt0;

  public WrapContinuationD(ReadPositionManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Only bit 31 changes, so a label of 0 turns into 0x80000000.
    this.label |= 0x80000000;

    return ReadPositionManager.updateBookGroupReadTime(
        this.owner,
        null,
        this);
  }
}

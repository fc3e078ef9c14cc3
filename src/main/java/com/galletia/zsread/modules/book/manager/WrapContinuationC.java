/*
 * Keeps ReadPositionManager.persistProgressToRepo's progress across a suspension in four object
 * slots, an int and label; on resume it calls that static method again with owner, three nulls and
 * this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for ReadPositionManager.persistProgressToRepo. */
public final class WrapContinuationC extends m6.c_2
{
  Object saved0;
  Object saved1;
  Object saved2;
  Object saved3;
  int label;

  final ReadPositionManager owner;

  Object result;

  int savedInt0;

  public WrapContinuationC(ReadPositionManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Bit 31 is set while the lower bits stay, so a label of 1 becomes 0x80000001.
    this.label |= 0x80000000;

    return ReadPositionManager.persistProgressToRepo(
        this.owner,
        null,
        null,
        null,
        this);
  }
}

/*
 * Stores ReadPositionManager.initBook's state across a suspension in three object slots, an int
 * and label; on resume invokeSuspend keeps the delivered value and re-enters initBook, passing
 * this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for ReadPositionManager.initBook. */
public final class WrapContinuationDAt extends m6.c_2
{
  Object saved0;
  Object saved1;

  final ReadPositionManager owner;

  Object result;

  int savedInt0;

  int label;

  Object saved2;

  public WrapContinuationDAt(ReadPositionManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    this.label |= 0x80000000;

    // The null argument means the resumed run of initBook must take its data from this object.
    return owner.initBook(null, this);
  }
}

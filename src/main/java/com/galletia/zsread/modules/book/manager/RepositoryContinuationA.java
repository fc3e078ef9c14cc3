/*
 * Saves the progress of BookManager.removeBook between suspensions in two object slots, one
 * boolean and label; on resume invokeSuspend hands the delivered value back to removeBook.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookManager.removeBook. */
public final class RepositoryContinuationA extends m6.c_2
{
  Object saved0;

  Object saved1;

  boolean savedBool0;

  int label;

  final BookManager owner;

  Object result;

  public RepositoryContinuationA(BookManager arg1, m6.c_2 arg2)
  {
    super(arg2);

    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Only bit 31 is turned on, so a label of 2 becomes 0x80000002 with its low bits intact.
    this.label |= 0x80000000;

    return owner.removeBook(null, false, this);
  }
}

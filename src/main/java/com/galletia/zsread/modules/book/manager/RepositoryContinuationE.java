/*
 * Stores BookManager.getChapters's progress across a suspension in one object slot and label; on
 * resume invokeSuspend records the delivered value and re-enters getChapters with this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookManager.getChapters. */
public final class RepositoryContinuationE extends m6.c_2
{
  Object saved0;
  int label;

  final BookManager owner;

  Object result;

  public RepositoryContinuationE(BookManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Bit 31 is added without touching the rest, so a label of 0 becomes 0x80000000, which is
    // Integer.MIN_VALUE.
    this.label |= 0x80000000;

    return owner.getChapters(
        null,
        this);
  }
}

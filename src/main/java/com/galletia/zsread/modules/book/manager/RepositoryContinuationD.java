/*
 * Carries BookManager.getChapterContent across a suspension in two object slots and label;
 * invokeSuspend keeps the resumed value in result and calls getChapterContent again with this
 * object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookManager.getChapterContent. */
public final class RepositoryContinuationD extends m6.c_2
{
  Object saved0;
  Object saved1;
  int label;

  Object result;

  final BookManager owner;

  public RepositoryContinuationD(BookManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Turning on bit 31 leaves the low bits alone, so a label of 1 reads back as 0x80000001.
    this.label |= 0x80000000;

    return owner.getChapterContent(
        null,
        null,
        this);
  }
}

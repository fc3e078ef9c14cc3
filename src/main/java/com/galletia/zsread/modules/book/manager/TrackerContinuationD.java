/*
 * Carries BookContentManager.loadChapterHtml across a suspension in two object slots and label;
 * invokeSuspend saves the resumed value in result and calls loadChapterHtml again, passing this
 * object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookContentManager.loadChapterHtml. */
public final class TrackerContinuationD extends m6.c_2
{
  Object saved0;
  Object saved1;
  int label;

  Object result;

  final BookContentManager owner;

  public TrackerContinuationD(BookContentManager arg1, m6.c_2 arg2)
  {
    super(arg2);

    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Setting bit 31 keeps the low bits, so a label of 2 becomes 0x80000002, a negative int.
    this.label |= 0x80000000;

    return owner.loadChapterHtml(
        null,
        null,
        this);
  }
}

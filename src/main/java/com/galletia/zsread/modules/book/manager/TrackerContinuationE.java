/*
 * Stores BookContentManager.loadChapterText's state across a suspension in two object slots and
 * label; on resume it keeps the delivered value in result and re-enters loadChapterText with this
 * object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookContentManager.loadChapterText. */
public final class TrackerContinuationE extends m6.c_2
{
  Object saved0;
  Object saved1;
  int label;

  final BookContentManager owner;

  Object result;

  public TrackerContinuationE(BookContentManager arg1, m6.c_2 arg2)
  {
    super(arg2);

    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    this.label |= 0x80000000;

    // Both inputs are null, so the resumed call relies on what this object holds.
    return owner.loadChapterText(null, null, this);
  }
}

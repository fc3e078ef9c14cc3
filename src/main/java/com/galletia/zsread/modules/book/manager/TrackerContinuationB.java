/*
 * Keeps BookContentManager.obtainChapterContent's progress across a suspension in three object
 * slots, a boolean, two longs and label; invokeSuspend records the resumed value in result and
 * re-enters obtainChapterContent with this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookContentManager.obtainChapterContent. */
public final class TrackerContinuationB extends m6.c_2
{
  Object saved0;
  Object saved1;
  Object saved2;
  boolean savedBool0;
  int label;

  Object result;

  long savedLong0;

  long savedLong1;

  final BookContentManager owner;

  public TrackerContinuationB(BookContentManager arg1, m6.c_2 arg2)
  {
    super(arg2);

    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Bit 31 is set and the lower bits are kept, so a label of 3 becomes 0x80000003.
    this.label |= 0x80000000;

    // Three nulls and false are passed, so the resumed call's real inputs must live in this
    // object.
    return owner.obtainChapterContent(
        null,
        null,
        null,
        false,
        this);
  }
}

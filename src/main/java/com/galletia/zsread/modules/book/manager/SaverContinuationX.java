/*
 * Holds ReadPageManager2.loadChapterModel's state across a suspension in two object slots, a
 * boolean, a long and label; invokeSuspend stores the resumed value and calls loadChapterModel
 * again with this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for ReadPageManager2.loadChapterModel. */
public final class SaverContinuationX extends m6.c_2
{
  Object saved0;
  Object saved1;
  boolean savedBool0;
  int label;

  final ReadPageManager2 owner;

  Object result;
  long savedLong0;

  public SaverContinuationX(ReadPageManager2 arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    this.label |= 0x80000000;

    // The call receives null, null and false, so anything the resumed method uses beyond these
    // must be kept in this object.
    return owner.loadChapterModel(
        null,
        null,
        false,
        this);
  }
}

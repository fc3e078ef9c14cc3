/*
 * Carries ReadPageManager.parsePdfChapters across a suspension: five object slots and label hold
 * its progress, result receives the resumed value, and invokeSuspend re-enters parsePdfChapters
 * with this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for ReadPageManager.parsePdfChapters. */
public final class LoaderContinuationD extends m6.c_2
{
  Object saved0;
  Object saved1;
  Object saved2;
  Object saved3;
  Object saved4;
  int label;

  final ReadPageManager owner;

  Object result;

  public LoaderContinuationD(ReadPageManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Bit 31 is set while the lower bits are kept, so a label of 1 becomes 0x80000001, a negative
    // int.
    this.label |= 0x80000000;

    // Both inputs are passed as null, so anything the re-entered call needs beyond them must come
    // from this object.
    return owner.parsePdfChapters(
        null,
        null,
        this);
  }
}

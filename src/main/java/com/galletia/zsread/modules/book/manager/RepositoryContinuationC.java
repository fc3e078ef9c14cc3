/*
 * Holds BookManager.saveImportedBook's progress across a suspension in two object slots, a
 * boolean, an int and label; invokeSuspend stores the resumed value and re-enters
 * saveImportedBook, passing this object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookManager.saveImportedBook. */
public final class RepositoryContinuationC extends m6.c_2
{
  Object saved0;
  Object saved1;

  int label;

  final BookManager owner;
  boolean savedBool0;

  Object result;

  int savedInt0;

  public RepositoryContinuationC(BookManager arg1, m6.c_2 arg2)
  {
    super(arg2);

    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    this.label |= 0x80000000;

    // Only null and false are passed, so the resumed call's real inputs have to be held in this
    // object.
    return owner.saveImportedBook(
        null,
        false,
        this);
  }
}

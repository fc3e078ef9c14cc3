/*
 * Keeps BookManager.importBook's state across a suspension in three object slots, one int and
 * label; invokeSuspend records the resumed value in result and calls importBook again with this
 * object.
 */
package com.galletia.zsread.modules.book.manager;

/** Suspend state for BookManager.importBook. */
public final class RepositoryContinuationB extends m6.c_2
{
  Object saved0;
  Object saved1;
  Object saved2;
  int label;

  final BookManager owner;

  Object result;

  int savedInt0;

  public RepositoryContinuationB(BookManager arg1, m6.c_2 arg2)
  {
    super(arg2);
    this.owner = arg1;
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    this.label |= 0x80000000;

    // The null argument means the resumed call gets its data from this object rather than from its
    // parameter.
    return owner.importBook(
        null,
        this);
  }
}

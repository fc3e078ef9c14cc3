/*
 * Builds an int table once, when the class loads, with one slot per ViewMode value; slot 2 holds
 * 1, slot 1 holds 2 and all other slots stay 0, so that switches can look up their case numbers.
 */
package com.galletia.zsread.modules.book.manager;

/** Ordinal map used by switches over ViewMode. */
public abstract class ViewModeSwitchMap
{
  public static final int[] $SwitchMap$com$zjkj$zsread$modules$book$manager$ViewMode;

  static
  {
    int[] map = new int[ViewMode.values().length];

    // Each write sits in its own try, so a NoSuchFieldError drops only that entry and not the
    // whole table.
    try
    {
      ViewMode mode = ViewMode.INSIDE;
      map[2] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }

    try
    {
      ViewMode mode = ViewMode.INSIDE;
      map[1] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }

    $SwitchMap$com$zjkj$zsread$modules$book$manager$ViewMode = map;
  }
}

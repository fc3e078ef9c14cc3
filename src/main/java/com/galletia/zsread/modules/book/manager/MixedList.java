/*
 * Wraps one ArrayList and a type code for several callers, each of which reads the list as a
 * different element type. Items are added one at a time or spread from arrays, collections,
 * iterables or iterators. findAdapter and collectMatchingTypes scan the list as type
 * registrations, keyOf takes a key from an element according to type, and then gathers a result
 * from each stored task.
 */
package com.galletia.zsread.modules.book.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import net.nightwhistler.htmlspanner.spans.FontFamilySpan;

/** A list shared by several small helpers, selected by type. */
public final class MixedList implements h6.x_2, s2.c_2
{
  public final int type;

  public final ArrayList items;

  public MixedList(int type, ArrayList items)
  {
    this.type = type;

    this.items = items;
  }

  /**
   * Every branch makes a new empty list, so i only affects what keyOf returns.
   */
  public MixedList(byte b, int i)
  {
    this.type = i;

    switch (i)
    {
      case 4:
        this.items = new ArrayList();
        break;
      case 5:
        this.items = new ArrayList();
        break;
      case 6:
        this.items = new ArrayList();
        break;
      default:
        this.items = new ArrayList();
        break;
    }
  }

  /**
   * Presizes the list to size; type 2 sends keyOf down its default path.
   */
  public MixedList(int size)
  {
    this.type = 2;
    this.items = new ArrayList(size);
  }

  public void add(Object value)
  {
    items.add(value);
  }

  /**
   * Null is ignored, and a value of any kind not handled below throws an exception that names its
   * class.
   */
  public void spreadInto(Object value)
  {
    if (value == null)
    {
      return;
    }

    if (value instanceof Object[])
    {
      Object[] arr = (Object[]) value;

      if (arr.length > 0)
      {
        // Growing the list once before the bulk add avoids repeated resizing for large arrays.
        items.ensureCapacity(items.size() + arr.length);

        Collections.addAll(items, arr);
      }

      return;
    }

    // Collection is tested before Iterable so that collections take the bulk addAll path instead
    // of the element loop.
    if (value instanceof Collection)
    {
      items.addAll((Collection) value);

      return;
    }

    if (value instanceof Iterable)
    {
      for (Object o : (Iterable) value)
      {
        items.add(o);
      }

      return;
    }

    if (value instanceof Iterator)
    {
      Iterator it = (Iterator) value;

      while (it.hasNext())
      {
        items.add(it.next());
      }

      return;
    }

    throw new UnsupportedOperationException(
        "Don't know how to spread "
        + value.getClass());
  }

  /**
   * Entries are checked in list order and the b of the first entry whose a accepts cls is
   * returned, or null if none does; the scan holds this object's lock.
   */
  public synchronized Y0.m_2 findAdapter(Class cls)
  {
    for (int i = 0, n = items.size(); i < n; ++i)
    {
      p1.d_2 entry = (p1.d_2) items.get(i);

      if (entry.a.isAssignableFrom(cls))
      {
        return entry.b;
      }
    }

    return null;
  }

  public synchronized ArrayList collectMatchingTypes(
      Class cls,
      Class base)
  {
    ArrayList out = new ArrayList();

    // When base itself accepts cls, the result is just [base] and the list is not scanned.
    if (base.isAssignableFrom(cls))
    {
      out.add(base);

      return out;
    }

    for (m1.b_2 reg
        : (ArrayList<m1.b_2>) this.items)
    {
      // Keeps each distinct b that is a subtype of base, taken from entries whose a accepts cls;
      // two such entries with the same b add it once.
      if (reg.a.isAssignableFrom(cls)
          && base.isAssignableFrom(reg.b)
          && !out.contains(reg.b))
      {
        out.add(reg.b);
      }
    }

    return out;
  }

  @Override
  public Object keyOf(Object e)
  {
    // Type 0 keys a font span by its family name, and every other type keys a ChapterSegment by
    // chapterId; an element of the wrong class throws ClassCastException.
    switch (this.type)
    {
      default:
        return ((com.galletia.zsread.modules.book.manager.page.ChapterSegment) e).chapterId;

      case 0:
        return ((FontFamilySpan) e).getFontFamily().getName();
    }
  }

  @Override
  public Iterator sourceIterator()
  {
    switch (this.type)
    {
      default:
        return items.iterator();

      case 0:
        return items.iterator();
    }
  }

  @Override
  public Object then(s2.k t)
  {
    // Builds a new list holding g() of each stored task, in list order.
    ArrayList list = new ArrayList();

    for (s2.k task : (ArrayList<s2.k>) items)
    {
      list.add(task.g());
    }

    return list;
  }
}

package com.galletia.zsread.modules.book.manager;

/** Two-field carrier for progress fields. */
public final class ProgressFields
{
  public final int chapter;

  public final int chapterIndex;

  public ProgressFields(int chapter, int chapterIndex)
  {
    this.chapter = chapter;

    this.chapterIndex = chapterIndex;
  }

  public final int component1()
  {
    return this.chapter;
  }

  public final int component2()
  {
    return this.chapterIndex;
  }

  /**
   * Returns a new instance; this one is immutable and never changes.
   */
  public final ProgressFields copy(int chapter, int chapterIndex)
  {
    return new ProgressFields(chapter, chapterIndex);
  }

  /**
   * Equal only when both chapter and chapterIndex match, which keeps it consistent with hashCode.
   */
  @Override
  public final boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }

    if (!(o instanceof ProgressFields))
    {
      return false;
    }

    ProgressFields rhs = (ProgressFields) o;

    if (this.chapter != rhs.chapter)
    {
      return false;
    }

    return this.chapterIndex == rhs.chapterIndex;
  }

  @Override
  public final int hashCode()
  {
    // For chapter 2 and chapterIndex 5 this gives 2 * 31 + 5 = 67; order matters, since (5, 2)
    // gives 157.
    int h = Integer.hashCode(this.chapter);
    int r = h * 31 + Integer.hashCode(this.chapterIndex);

    return r;
  }

  @Override
  public final String toString()
  {
    return androidx.concurrent.futures.a_2.h(
        this.chapter,
        this.chapterIndex,
        "ProgressFields(chapter=",
        ", chapterIndex=",
        ")");
  }
}

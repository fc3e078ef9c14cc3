package com.galletia.zsread.modules.book.manager;

/** Two-field carrier for progress fields. */
public final class ProgressFields
{
  public final int chapter;

  public final int progressIndex;

  public ProgressFields(int chapter, int progressIndex)
  {
    this.chapter = chapter;

    this.progressIndex = progressIndex;
  }

  public final int component1()
  {
    return this.chapter;
  }

  public final int component2()
  {
    return this.progressIndex;
  }

  /**
   * Returns a new instance; this one is immutable and never changes.
   */
  public final ProgressFields copy(int chapter, int progressIndex)
  {
    return new ProgressFields(chapter, progressIndex);
  }

  /**
   * Equal only when both chapter and progressIndex match, which keeps it consistent with hashCode.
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

    return this.progressIndex == rhs.progressIndex;
  }

  @Override
  public final int hashCode()
  {
    // For chapter 2 and progressIndex 5 this gives 2 * 31 + 5 = 67; order matters, since (5, 2)
    // gives 157.
    int h = Integer.hashCode(this.chapter);
    return h * 31 + Integer.hashCode(this.progressIndex);
  }

  @Override
  public final String toString()
  {
    return androidx.concurrent.futures.a_2.h(
        this.chapter,
        this.progressIndex,
        "ProgressFields(chapter=",
        ", progressIndex=",
        ")");
  }
}

/*
 * Runs one of four actions on a PageLayout, chosen by the kind given at construction. Kinds 0 and
 * 1 request layout when the page is not yet laid out, kind 2 builds a LayoutController from the
 * visible width, and any other kind builds a ReaderController over the layout.
 */
package com.galletia.zsread.modules.book.manager;

/** Lazy initializers over a page layout, chosen by kind. */
public final class WrapChaptersAction implements u6.a_2
{
  public final int kind;

  public final com.galletia.zsread.modules.book.wrap.PageLayout book;

  public WrapChaptersAction(
      com.galletia.zsread.modules.book.wrap.PageLayout book,
      int kind)
  {
    this.kind = kind;

    this.book = book;
  }

  @Override
  public final Object invoke()
  {
    switch (this.kind)
    {
      case 0:
      {
        boolean layoutReady = this.book.isLaidOut();

        PageLayoutCache instance = PageLayoutCache.INSTANCE;

        // requestLayout runs only when isLaidOut returned false, and both paths return the same
        // g6.C_2.a value.
        if (!layoutReady)
        {
          this.book.requestLayout();
        }

        return g6.C_2.a;
      }

      case 1:
      {
        boolean layoutReady = this.book.isLaidOut();

        PageLayoutCache instance = PageLayoutCache.INSTANCE;

        if (!layoutReady)
        {
          this.book.requestLayout();
        }

        return g6.C_2.a;
      }

      case 2:
      {
        // Only the visible width varies here; the other five arguments are always 0, so kind 2
        // reads no other layout state.
        return new com.galletia.zsread.modules.book.wrap.LayoutController(
            this.book.getVisibleWidth(),
            0,
            0,
            0,
            0,
            0);
      }

      // Any kind outside 0 to 2, including a negative one, lands here.
      default:
      {
        return new com.galletia.zsread.modules.book.wrap.ReaderController(this.book);
      }
    }
  }
}

/*
 * Builds BookLabelActivity parts on demand through a no-argument function: mode 0 creates the
 * binding, 1 the view-book helper, and any other mode the popup menu holder, each returned as
 * whatever the activity's static factory yields.
 */
package com.galletia.zsread.modules.book;

import functions.NoArgFunction;

public final class BookLabelSupplier implements NoArgFunction {
   public final int mode;
   public final BookLabelActivity activity;

   public BookLabelSupplier(BookLabelActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.mode) {
      case 0:
         result = BookLabelActivity.createBinding(this.activity);
         break;
      case 1:
         result = BookLabelActivity.createViewBookHelper(this.activity);
         break;
      default:
         result = BookLabelActivity.createPopupMenuVH(this.activity);
      }

      return result;
   }
}

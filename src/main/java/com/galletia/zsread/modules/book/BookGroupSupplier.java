/*
 * Supplies parts of BookGroupActivity on demand through a single no-argument function type,
 * choosing the factory by the mode given at construction.
 */
package com.galletia.zsread.modules.book;

import functions.NoArgFunction;

public final class BookGroupSupplier implements NoArgFunction {
   public final int mode;
   public final BookGroupActivity activity;

   public BookGroupSupplier(BookGroupActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Object result;
      // Modes 0 to 2 pick the binding, the view model and the group adapter; any other mode, not
      // just 3, builds the book adapter.
      switch(this.mode) {
      case 0:
         result = BookGroupActivity.createBinding(this.activity);
         break;
      case 1:
         result = BookGroupActivity.createViewModel(this.activity);
         break;
      case 2:
         result = BookGroupActivity.createGroupAdapter(this.activity);
         break;
      default:
         result = BookGroupActivity.createBookAdapter(this.activity);
      }

      return result;
   }
}

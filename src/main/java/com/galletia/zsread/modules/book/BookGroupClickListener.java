/*
 * Sends view clicks to BookGroupActivity's static handlers by a fixed mode: mode 0 goes to the
 * title handler, and every other value goes to the manage handler.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

public final class BookGroupClickListener implements View.OnClickListener {
   public final int mode;
   public final BookGroupActivity activity;

   public BookGroupClickListener(BookGroupActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         BookGroupActivity.onTitleClick(this.activity, view);
         break;
      default:
         BookGroupActivity.onManageClick(this.activity, view);
      }

   }
}

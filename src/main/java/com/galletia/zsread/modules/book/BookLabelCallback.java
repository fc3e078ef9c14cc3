/*
 * Forwards single-argument callbacks to BookLabelActivity's static handlers, chosen by the mode
 * fixed at construction.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import com.galletia.zsread.database.entity.BookHighlightEntity;

import callback.BooleanCallback;

public final class BookLabelCallback implements BooleanCallback {
   public final int mode;
   public final BookLabelActivity activity;

   public BookLabelCallback(BookLabelActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object arg) {
      Object result;
      // Mode 0 expects a BookHighlightEntity, and every other mode treats arg as the clicked View,
      // so a mismatched pairing fails with ClassCastException.
      switch(this.mode) {
      case 0:
         result = BookLabelActivity.onLabelChanged(this.activity, (BookHighlightEntity)arg);
         break;
      default:
         result = BookLabelActivity.onBookInfoClick(this.activity, (View)arg);
      }

      return result;
   }
}

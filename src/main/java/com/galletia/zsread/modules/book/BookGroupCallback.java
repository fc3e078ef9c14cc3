/*
 * Routes one single-argument callback type to BookGroupActivity's static handlers, so each call
 * site can create an instance with a fixed mode instead of writing its own listener class. The
 * mode chosen at construction decides which handler runs and what type the argument is cast to.
 * Any mode outside 0 to 8 falls through to the more-view handler.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import com.galletia.zsread.event.bean.BookEditActionEvent;
import com.galletia.zsread.event.bean.BookSelectEvent;

import callback.BooleanCallback;

public final class BookGroupCallback implements BooleanCallback {
   public final int mode;
   public final BookGroupActivity activity;

   public BookGroupCallback(BookGroupActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object arg) {
      Object result;
      // Each case casts arg to the type its handler expects, so a mode paired with the wrong
      // argument throws ClassCastException; for example, mode 1 needs a Boolean and mode 2 a
      // BookSelectEvent.
      switch(this.mode) {
      case 0:
         result = BookGroupActivity.onBackViewClick(this.activity, (View)arg);
         break;
      case 1:
         result = BookGroupActivity.onEditModeChanged(this.activity, (Boolean)arg);
         break;
      case 2:
         result = BookGroupActivity.onBookSelected(this.activity, (BookSelectEvent)arg);
         break;
      case 3:
         result = BookGroupActivity.onAllSelectedChanged(this.activity, (Boolean)arg);
         break;
      case 4:
         result = BookGroupActivity.onBookSelectionUpdated(this.activity, (BookSelectEvent)arg);
         break;
      case 5:
         result = BookGroupActivity.onMoveViewClick(this.activity, (View)arg);
         break;
      case 6:
         result = BookGroupActivity.onDeleteViewClick(this.activity, (View)arg);
         break;
      case 7:
         result = BookGroupActivity.onBookEditAction(this.activity, (BookEditActionEvent)arg);
         break;
      case 8:
         result = BookGroupActivity.onEmptyStateChanged(this.activity, (Boolean)arg);
         break;
      default:
         result = BookGroupActivity.onMoreViewClick(this.activity, (View)arg);
      }

      return result;
   }
}

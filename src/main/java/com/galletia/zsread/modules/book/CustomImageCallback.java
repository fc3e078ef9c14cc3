/*
 * Routes callbacks from CustomImageActivity's buttons and image picker to its static handlers,
 * with the mode chosen at construction fixing both the handler and how the argument is cast.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import java.util.List;

import callback.BooleanCallback;

public final class CustomImageCallback implements BooleanCallback {
   public final int mode;
   public final CustomImageActivity activity;

   public CustomImageCallback(CustomImageActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object arg) {
      Object result;
      // Modes 0 to 2 take the clicked View; any other mode casts arg to a raw List of selected
      // images.
      switch(this.mode) {
      case 0:
         result = CustomImageActivity.onSelectImageClicked(this.activity, (View)arg);
         break;
      case 1:
         result = CustomImageActivity.onExitClicked(this.activity, (View)arg);
         break;
      case 2:
         result = CustomImageActivity.onCropClicked(this.activity, (View)arg);
         break;
      default:
         result = CustomImageActivity.onImagesSelected(this.activity, (List)arg);
      }

      return result;
   }
}

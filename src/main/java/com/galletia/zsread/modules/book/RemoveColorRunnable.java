/*
 * Deletes one color from the stored image font color history, then removes the matching row from
 * CustomImageActivity's color adapter.
 */
package com.galletia.zsread.modules.book;

import com.galletia.zsread.config.sp.SPData;
import com.galletia.zsread.modules.base.adapter.BaseAdapter;

public final class RemoveColorRunnable implements Runnable {
   public final int colorValue;
   public final CustomImageActivity activity;
   public final int position;

   public RemoveColorRunnable(int colorValue, CustomImageActivity activity, int position) {
      this.colorValue = colorValue;
      this.activity = activity;
      this.position = position;
   }

   @Override
   public final void run() {
      SPData.INSTANCE.removeImageFontColorHistory(this.colorValue);
      // If the adapter is null, only the stored history changes; otherwise the row at position is
      // removed without checking which color it shows.
      BaseAdapter adapter = this.activity.colorAdapter;
      if (adapter != null) {
         adapter.removeItem(this.position);
      }

   }
}

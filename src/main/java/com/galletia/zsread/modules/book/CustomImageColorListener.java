/*
 * Applies color picker changes to CustomImageActivity: mode 0 stores the background alpha and
 * requests a refresh, while any other mode stores the chosen text color and repaints the preview
 * and the color list.
 */
package com.galletia.zsread.modules.book;

import android.graphics.Color;

import colorpicker.ColorAlphaListener;

import com.google.android.gms.internal.mlkit_language_id_common.F2;
import com.galletia.zsread.modules.base.adapter.BaseAdapter;

public final class CustomImageColorListener implements ColorAlphaListener {
   public final int mode;
   public final CustomImageActivity activity;

   public CustomImageColorListener(CustomImageActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onColorChanged(int color, boolean selected) {
      switch(this.mode) {
      case 0:
         // Shifting right by 24 and masking with 255 keeps only the alpha byte, so 0x80FF0000
         // gives 128.
         this.activity.selectBackAlpha = color >> 24 & 255;
         this.activity.requestRefreshImageRatio();
         break;
      default:
         // Only calls with selected true change the text color; calls with selected false do
         // nothing in this mode.
         if (selected) {
            int alpha = F2.b((float)Color.alpha(color) * 1.0F);
            this.activity.selectTextColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            this.activity.getBinding().tvPreview.setTextColor(this.activity.selectTextColor);
            BaseAdapter adapter = this.activity.colorAdapter;
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }
      }

   }
}

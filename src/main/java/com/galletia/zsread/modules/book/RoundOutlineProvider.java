/*
 * Supplies view outlines for two kinds of owner, picked by mode. Modes 0 and 1 cast the stored
 * callback to CustomImageActivity and draw a pill-shaped rectangle inset by its padding. Any other
 * mode casts it to a Chip and copies its chip drawable's outline, or makes the outline fully
 * transparent when there is no drawable.
 */
package com.galletia.zsread.modules.book;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import android.graphics.drawable.Drawable;

import com.google.android.material.chip.Chip;

public final class RoundOutlineProvider extends ViewOutlineProvider {
   public final int mode;
   public final KeyEvent.Callback callback;

   public RoundOutlineProvider(KeyEvent.Callback callback, int mode) {
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final void getOutline(View view, Outline outline) {
      Rect rect;
      switch(this.mode) {
      case 0:
         if (view != null && outline != null) {
            // The rect is inset by padding on every side and rounded with half its height, so a
            // 100-pixel-tall view with padding 10 gets an 80-pixel rect with 40-pixel corners,
            // giving fully round ends.
            rect = new Rect(((CustomImageActivity)this.callback).padding, ((CustomImageActivity)this.callback).padding, view.getWidth() - ((CustomImageActivity)this.callback).padding, view.getHeight() - ((CustomImageActivity)this.callback).padding);
            outline.setRoundRect(rect, (float)rect.height() / 2.0F);
         }
         break;
      case 1:
         if (view != null && outline != null) {
            rect = new Rect(((CustomImageActivity)this.callback).padding, ((CustomImageActivity)this.callback).padding, view.getWidth() - ((CustomImageActivity)this.callback).padding, view.getHeight() - ((CustomImageActivity)this.callback).padding);
            outline.setRoundRect(rect, (float)rect.height() / 2.0F);
         }
         break;
      default:
         Drawable delegate = ((Chip)this.callback).getChipDrawable();
         if (delegate != null) {
            delegate.getOutline(outline);
         } else {
            outline.setAlpha(0.0F);
         }
      }

   }
}

/*
 * Binds the activity_book_unzip layout, whose LinearLayoutCompat root holds one required
 * FrameLayout. inflate builds the tree and passes its root to bind. bind resolves fl_content and
 * then either wraps both views or throws, naming the missing id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBookUnzipBinding implements VBBinding {
   private final LinearLayoutCompat rootView;

   public final FrameLayout flContent;

   private ActivityBookUnzipBinding(final LinearLayoutCompat rootView,
      final FrameLayout flContent) {
      this.rootView = rootView;
      this.flContent = flContent;
   }

   @Override
   public LinearLayoutCompat getRoot() {
      return this.rootView;
   }

   public static ActivityBookUnzipBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityBookUnzipBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
      // attachToRoot stays false so inflate returns the layout root for bind rather than the
      // parent. When attachToParent is true, parent must then be non-null for addView.
      final View root = inflater.inflate(LayoutRes.activity_book_unzip, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityBookUnzipBinding bind(final View rootView) {
      // Looks up each required child view; the first one missing is reported by its id.
      int id;
      missingId: {
         id = ViewIds.fl_content;
         final FrameLayout flContent = (FrameLayout) N_2.a(id, rootView);
         if (flContent == null) {
            break missingId;
         }

         return new ActivityBookUnzipBinding((LinearLayoutCompat) rootView, flContent);
      }

      // Reached only through the break, while id still holds fl_content, whose lookup came back
      // null. Its resource name goes into the message.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

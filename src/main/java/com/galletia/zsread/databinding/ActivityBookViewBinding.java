/*
 * Binds the activity_book_view layout. inflate builds the tree from the resource, optionally
 * attaches it, and passes the root to bind. bind resolves a ReadBookLayout and a
 * FragmentContainerView in that order and throws, naming the first one missing. The holder exposes
 * both children through public final fields and the ConstraintLayout root through getRoot.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.modules.book.wrap.ReadBookLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBookViewBinding implements VBBinding {
   private final ConstraintLayout rootView;

   public final ReadBookLayout bookLayout;

   public final FragmentContainerView imgPreviewRoot;

   private ActivityBookViewBinding(final ConstraintLayout rootView,
      final ReadBookLayout bookLayout,
      final FragmentContainerView imgPreviewRoot) {
      this.rootView = rootView;
      this.bookLayout = bookLayout;
      this.imgPreviewRoot = imgPreviewRoot;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static ActivityBookViewBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityBookViewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
      final View root = inflater.inflate(LayoutRes.activity_book_view, parent, false);
      if (attachToParent) {
         // With attachToParent true the parent must be non-null or addView throws. The
         // one-argument inflate passes false, so it needs no parent.
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityBookViewBinding bind(final View rootView) {
      // Looks up each required child view; the first one missing is reported by its id.
      int id;
      missingId: {
         id = ViewIds.book_layout;
         final ReadBookLayout bookLayout = (ReadBookLayout) N_2.a(id, rootView);
         if (bookLayout == null) {
            break missingId;
         }

         // id is overwritten before this lookup. If img_preview_root comes back null, the code
         // after the block reports it rather than book_layout.
         id = ViewIds.img_preview_root;
         final FragmentContainerView imgPreviewRoot = (FragmentContainerView) N_2.a(id, rootView);
         if (imgPreviewRoot == null) {
            break missingId;
         }

         // The root is cast only after both children are found. So a missing child is reported
         // before any ClassCastException from a root of another type.
         return new ActivityBookViewBinding((ConstraintLayout) rootView, bookLayout, imgPreviewRoot);
      }

      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

/*
 * Binds the activity_book_wall layout. inflate builds the view tree from the resource and hands
 * its root to bind. bind resolves seven required children in a fixed order and throws with the
 * first missing id's name; otherwise it builds the holder. The root is a ConstraintLayout, and the
 * children include two RecyclerViews, two TextViews and a SmartRefreshLayout, all exposed as
 * public final fields.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBookWallBinding implements VBBinding {
   private final ConstraintLayout rootView;

   public final FrameLayout flWallDialog;

   public final LinearLayoutCompat llWallYear;

   public final SmartRefreshLayout refreshLayout;

   /**
    * rvContent and rvMenuList share the RecyclerView type. Only their distinct ids, rv_content and
    * rv_menu_list, keep them from being swapped in bind and in the constructor call.
    */
   public final RecyclerView rvContent;

   public final RecyclerView rvMenuList;

   public final TextView tvWallEmpty;

   public final TextView tvWallTitle;

   private ActivityBookWallBinding(final ConstraintLayout rootView,
      final FrameLayout flWallDialog, final LinearLayoutCompat llWallYear,
      final SmartRefreshLayout refreshLayout, final RecyclerView rvContent,
      final RecyclerView rvMenuList, final TextView tvWallEmpty,
      final TextView tvWallTitle) {
      this.rootView = rootView;
      this.flWallDialog = flWallDialog;
      this.llWallYear = llWallYear;
      this.refreshLayout = refreshLayout;
      this.rvContent = rvContent;
      this.rvMenuList = rvMenuList;
      this.tvWallEmpty = tvWallEmpty;
      this.tvWallTitle = tvWallTitle;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static ActivityBookWallBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityBookWallBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
      // Inflating against parent with attachToRoot false gives the new tree layout params from the
      // parent while still returning the layout root for bind. attachToParent true with a null
      // parent fails at addView.
      final View root = inflater.inflate(LayoutRes.activity_book_wall, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityBookWallBinding bind(final View rootView) {
      // Looks up each required child view; the first one missing is reported by its id.
      int id;
      // A break from any check leaves this block without reaching the return and lands on the
      // throw. Because id is assigned just before each lookup, it holds the id of the failing one:
      // for example rv_content, when the first three children were found and the fourth lookup
      // returned null.
      missingId: {
         id = ViewIds.fl_wall_dialog;
         final FrameLayout flWallDialog = (FrameLayout) N_2.a(id, rootView);
         if (flWallDialog == null) {
            break missingId;
         }

         id = ViewIds.ll_wall_year;
         final LinearLayoutCompat llWallYear = (LinearLayoutCompat) N_2.a(id, rootView);
         if (llWallYear == null) {
            break missingId;
         }

         id = ViewIds.refresh_layout;
         final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
         if (refreshLayout == null) {
            break missingId;
         }

         id = ViewIds.rv_content;
         final RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
         if (rvContent == null) {
            break missingId;
         }

         id = ViewIds.rv_menu_list;
         final RecyclerView rvMenuList = (RecyclerView) N_2.a(id, rootView);
         if (rvMenuList == null) {
            break missingId;
         }

         id = ViewIds.tv_wall_empty;
         final TextView tvWallEmpty = (TextView) N_2.a(id, rootView);
         if (tvWallEmpty == null) {
            break missingId;
         }

         id = ViewIds.tv_wall_title;
         final TextView tvWallTitle = (TextView) N_2.a(id, rootView);
         if (tvWallTitle == null) {
            break missingId;
         }

         // The ConstraintLayout cast on the root is made only here, after all seven children are
         // found. So a missing child is reported ahead of a root of the wrong type.
         return new ActivityBookWallBinding((ConstraintLayout) rootView, flWallDialog, llWallYear,
            refreshLayout, rvContent, rvMenuList, tvWallEmpty, tvWallTitle);
      }

      // getResourceName turns the numeric id left by the failed check into its readable resource
      // name for the message.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

/*
 * Binds the activity_browser layout to a holder of 25 typed child views plus the ConstraintLayout
 * root. inflate builds the tree from the layout resource, optionally adds it to a parent, and
 * passes the root to bind. bind resolves the children one by one in field order and stops at the
 * first lookup that returns null, throwing with that id's resource name. Otherwise it calls the
 * private constructor with all of them. The fields are public and final, so callers read views
 * straight from the holder.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galletia.zsread.widget.VisibleWebView;
import com.galletia.zsread.widget.anima.WebHorizontalBar;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBrowserBinding implements VBBinding {
   /**
    * Held privately and returned by getRoot. It is the same view bind received, cast to
    * ConstraintLayout, so a layout with another root type fails in bind only after all children
    * have been found.
    */
   private final ConstraintLayout rootView;

   public final AppCompatTextView btnHistory;

   public final AppCompatTextView btnMyFavorite;

   public final AppCompatTextView btnWebsiteAdd;

   public final AppCompatTextView btnWebsiteFavorite;

   public final AppCompatTextView btnWebsiteFavorited;

   public final FrameLayout customWebView;

   public final CardView cvDownload;

   public final AppCompatEditText etSearch;

   public final ConstraintLayout flPageDown;

   public final AppCompatImageView ivBack;

   public final AppCompatImageView ivDownIcon;

   public final AppCompatImageView ivHome;

   public final AppCompatImageView ivMenu;

   public final AppCompatImageView ivPageLast;

   public final AppCompatImageView ivPageNext;

   public final AppCompatImageView ivRefresh;

   public final AppCompatImageView ivTaskIcon;

   public final LinearLayoutCompat llBottom;

   public final LinearLayoutCompat llMenu;

   public final LinearLayoutCompat llSearch;

   public final ConstraintLayout llView;

   public final WebHorizontalBar progressBar;

   public final SmartRefreshLayout refreshLayout;

   public final AppCompatTextView tvPageRed;

   public final VisibleWebView webView;

   /**
    * Parameters come in the same order as the fields and as the lookups in bind. Eight are
    * AppCompatImageView and six AppCompatTextView, so swapping two of the same type would still
    * compile and bind the wrong views. The call in bind must keep this exact order.
    */
   private ActivityBrowserBinding(final ConstraintLayout rootView,
      final AppCompatTextView btnHistory, final AppCompatTextView btnMyFavorite,
      final AppCompatTextView btnWebsiteAdd, final AppCompatTextView btnWebsiteFavorite,
      final AppCompatTextView btnWebsiteFavorited, final FrameLayout customWebView,
      final CardView cvDownload, final AppCompatEditText etSearch,
      final ConstraintLayout flPageDown, final AppCompatImageView ivBack,
      final AppCompatImageView ivDownIcon, final AppCompatImageView ivHome,
      final AppCompatImageView ivMenu, final AppCompatImageView ivPageLast,
      final AppCompatImageView ivPageNext, final AppCompatImageView ivRefresh,
      final AppCompatImageView ivTaskIcon, final LinearLayoutCompat llBottom,
      final LinearLayoutCompat llMenu, final LinearLayoutCompat llSearch,
      final ConstraintLayout llView, final WebHorizontalBar progressBar,
      final SmartRefreshLayout refreshLayout, final AppCompatTextView tvPageRed,
      final VisibleWebView webView) {
      this.rootView = rootView;
      this.btnHistory = btnHistory;
      this.btnMyFavorite = btnMyFavorite;
      this.btnWebsiteAdd = btnWebsiteAdd;
      this.btnWebsiteFavorite = btnWebsiteFavorite;
      this.btnWebsiteFavorited = btnWebsiteFavorited;
      this.customWebView = customWebView;
      this.cvDownload = cvDownload;
      this.etSearch = etSearch;
      this.flPageDown = flPageDown;
      this.ivBack = ivBack;
      this.ivDownIcon = ivDownIcon;
      this.ivHome = ivHome;
      this.ivMenu = ivMenu;
      this.ivPageLast = ivPageLast;
      this.ivPageNext = ivPageNext;
      this.ivRefresh = ivRefresh;
      this.ivTaskIcon = ivTaskIcon;
      this.llBottom = llBottom;
      this.llMenu = llMenu;
      this.llSearch = llSearch;
      this.llView = llView;
      this.progressBar = progressBar;
      this.refreshLayout = refreshLayout;
      this.tvPageRed = tvPageRed;
      this.webView = webView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /**
    * Form with no parent: the root's layout_ attributes get no container to build params from, and
    * nothing is attached.
    */
   public static ActivityBrowserBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityBrowserBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
      // attachToRoot is always false here, so inflate returns the layout root, not the parent.
      // Attaching is done separately by addView, which needs a non-null parent whenever
      // attachToParent is true.
      final View root = inflater.inflate(LayoutRes.activity_browser, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityBrowserBinding bind(final View rootView) {
      // Looks up each required child view; the first one missing is reported by its id.
      int id;
      // Every failed check breaks out of this labeled block and skips the return, so the code
      // after it runs only on failure. id is set before each lookup and never after it, so at the
      // break it names the view that came back null. All 25 checks share the single throw below.
      missingId: {
         id = ViewIds.btn_history;
         final AppCompatTextView btnHistory = (AppCompatTextView) N_2.a(id, rootView);
         if (btnHistory == null) {
            break missingId;
         }

         id = ViewIds.btn_my_favorite;
         final AppCompatTextView btnMyFavorite = (AppCompatTextView) N_2.a(id, rootView);
         if (btnMyFavorite == null) {
            break missingId;
         }

         id = ViewIds.btn_website_add;
         final AppCompatTextView btnWebsiteAdd = (AppCompatTextView) N_2.a(id, rootView);
         if (btnWebsiteAdd == null) {
            break missingId;
         }

         id = ViewIds.btn_website_favorite;
         final AppCompatTextView btnWebsiteFavorite = (AppCompatTextView) N_2.a(id, rootView);
         if (btnWebsiteFavorite == null) {
            break missingId;
         }

         id = ViewIds.btn_website_favorited;
         final AppCompatTextView btnWebsiteFavorited = (AppCompatTextView) N_2.a(id, rootView);
         if (btnWebsiteFavorited == null) {
            break missingId;
         }

         id = ViewIds.custom_web_view;
         final FrameLayout customWebView = (FrameLayout) N_2.a(id, rootView);
         if (customWebView == null) {
            break missingId;
         }

         id = ViewIds.cv_download;
         final CardView cvDownload = (CardView) N_2.a(id, rootView);
         if (cvDownload == null) {
            break missingId;
         }

         id = ViewIds.et_search;
         final AppCompatEditText etSearch = (AppCompatEditText) N_2.a(id, rootView);
         if (etSearch == null) {
            break missingId;
         }

         id = ViewIds.fl_page_down;
         final ConstraintLayout flPageDown = (ConstraintLayout) N_2.a(id, rootView);
         if (flPageDown == null) {
            break missingId;
         }

         id = ViewIds.iv_back;
         final AppCompatImageView ivBack = (AppCompatImageView) N_2.a(id, rootView);
         if (ivBack == null) {
            break missingId;
         }

         id = ViewIds.iv_down_icon;
         final AppCompatImageView ivDownIcon = (AppCompatImageView) N_2.a(id, rootView);
         if (ivDownIcon == null) {
            break missingId;
         }

         id = ViewIds.iv_home;
         final AppCompatImageView ivHome = (AppCompatImageView) N_2.a(id, rootView);
         if (ivHome == null) {
            break missingId;
         }

         id = ViewIds.iv_menu;
         final AppCompatImageView ivMenu = (AppCompatImageView) N_2.a(id, rootView);
         if (ivMenu == null) {
            break missingId;
         }

         id = ViewIds.iv_page_last;
         final AppCompatImageView ivPageLast = (AppCompatImageView) N_2.a(id, rootView);
         if (ivPageLast == null) {
            break missingId;
         }

         id = ViewIds.iv_page_next;
         final AppCompatImageView ivPageNext = (AppCompatImageView) N_2.a(id, rootView);
         if (ivPageNext == null) {
            break missingId;
         }

         id = ViewIds.iv_refresh;
         final AppCompatImageView ivRefresh = (AppCompatImageView) N_2.a(id, rootView);
         if (ivRefresh == null) {
            break missingId;
         }

         id = ViewIds.iv_task_icon;
         final AppCompatImageView ivTaskIcon = (AppCompatImageView) N_2.a(id, rootView);
         if (ivTaskIcon == null) {
            break missingId;
         }

         id = ViewIds.ll_bottom;
         final LinearLayoutCompat llBottom = (LinearLayoutCompat) N_2.a(id, rootView);
         if (llBottom == null) {
            break missingId;
         }

         id = ViewIds.ll_menu;
         final LinearLayoutCompat llMenu = (LinearLayoutCompat) N_2.a(id, rootView);
         if (llMenu == null) {
            break missingId;
         }

         id = ViewIds.ll_search;
         final LinearLayoutCompat llSearch = (LinearLayoutCompat) N_2.a(id, rootView);
         if (llSearch == null) {
            break missingId;
         }

         id = ViewIds.ll_view;
         final ConstraintLayout llView = (ConstraintLayout) N_2.a(id, rootView);
         if (llView == null) {
            break missingId;
         }

         id = ViewIds.progress_bar;
         // The cast runs before the null check. A view with this id but of a class other than
         // WebHorizontalBar therefore throws ClassCastException instead of the missing-view
         // exception.
         final WebHorizontalBar progressBar = (WebHorizontalBar) N_2.a(id, rootView);
         if (progressBar == null) {
            break missingId;
         }

         id = ViewIds.refresh_layout;
         final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
         if (refreshLayout == null) {
            break missingId;
         }

         id = ViewIds.tv_page_red;
         final AppCompatTextView tvPageRed = (AppCompatTextView) N_2.a(id, rootView);
         if (tvPageRed == null) {
            break missingId;
         }

         // Last lookup: when web_view resolves, every earlier check has passed, so control falls
         // through to the constructor call.
         id = ViewIds.web_view;
         final VisibleWebView webView = (VisibleWebView) N_2.a(id, rootView);
         if (webView == null) {
            break missingId;
         }

         // The root is cast here, after all 25 children are found, so a missing child is always
         // reported before a root of the wrong type.
         return new ActivityBrowserBinding((ConstraintLayout) rootView, btnHistory, btnMyFavorite,
            btnWebsiteAdd, btnWebsiteFavorite, btnWebsiteFavorited, customWebView, cvDownload,
            etSearch, flPageDown, ivBack, ivDownIcon, ivHome, ivMenu, ivPageLast, ivPageNext,
            ivRefresh, ivTaskIcon, llBottom, llMenu, llSearch, llView, progressBar, refreshLayout,
            tvPageRed, webView);
      }

      // Example: if the first seven lookups succeed and et_search comes back null, id still holds
      // ViewIds.et_search. getResourceName returns its full package:type/entry name, and the
      // message is the fixed prefix followed by that name. The exception is a
      // NullPointerException, so catching code cannot tell it from other null failures by type
      // alone.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

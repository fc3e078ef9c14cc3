/*
 * Gives typed access to twenty views of the website layout. They are three AppCompatTextViews, one
 * AppCompatEditText, three AppCompatImageViews, three ImageViews, four LinearLayoutCompat
 * containers, a CardView, a SmartRefreshLayout, two RecyclerViews and two TextViews. Both inflate
 * overloads build the tree from LayoutRes.activity_website and route it through bind, which
 * resolves each child in declaration order. bind stops at the first missing child and throws a
 * NullPointerException naming it. Only when all twenty are found does bind call the private
 * constructor, so a binding never holds a null view.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityWebsiteBinding implements VBBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the public child fields.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView btnHistory;

    @NonNull
    public final AppCompatTextView btnMyFavorite;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final AppCompatImageView icClearText;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivHome;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final LinearLayoutCompat llActionBar;

    @NonNull
    public final LinearLayoutCompat llAddWebsite;

    @NonNull
    public final LinearLayoutCompat llBottom;

    @NonNull
    public final LinearLayoutCompat llMenu;

    /**
     * This field is named like the LinearLayoutCompat containers but typed CardView, and its type
     * must stay in step with the cast in bind.
     */
    @NonNull
    public final CardView llMenuContent;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final RecyclerView rvGroup;

    @NonNull
    public final TextView tvAddWebsite;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final AppCompatTextView tvHint;

    @NonNull
    public static ActivityWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebsiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the returned view is the layout root. A given parent only
        // supplies layout params here, and the attach below needs it non-null.
        View root = inflater.inflate(LayoutRes.activity_website, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the same root object that bind received, already cast to LinearLayoutCompat.
        return rootView;
    }

    /**
     * Takes the root and all twenty children in bind's lookup order. It is private, so no instance
     * can exist with an unchecked view.
     */
    private ActivityWebsiteBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatTextView btnHistory, @NonNull AppCompatTextView btnMyFavorite,
            @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView icClearText,
            @NonNull AppCompatImageView ivBack, @NonNull ImageView ivDownload,
            @NonNull ImageView ivHome, @NonNull ImageView ivMenu, @NonNull AppCompatImageView ivMore,
            @NonNull LinearLayoutCompat llActionBar, @NonNull LinearLayoutCompat llAddWebsite,
            @NonNull LinearLayoutCompat llBottom, @NonNull LinearLayoutCompat llMenu,
            @NonNull CardView llMenuContent, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvContent, @NonNull RecyclerView rvGroup,
            @NonNull TextView tvAddWebsite, @NonNull TextView tvDelete,
            @NonNull AppCompatTextView tvHint) {
        // The fields are final and set once here, so a binding's views cannot be swapped after
        // construction.
        this.rootView = rootView;
        this.btnHistory = btnHistory;
        this.btnMyFavorite = btnMyFavorite;
        this.etSearch = etSearch;
        this.icClearText = icClearText;
        this.ivBack = ivBack;
        this.ivDownload = ivDownload;
        this.ivHome = ivHome;
        this.ivMenu = ivMenu;
        this.ivMore = ivMore;
        this.llActionBar = llActionBar;
        this.llAddWebsite = llAddWebsite;
        this.llBottom = llBottom;
        this.llMenu = llMenu;
        this.llMenuContent = llMenuContent;
        this.refreshLayout = refreshLayout;
        this.rvContent = rvContent;
        this.rvGroup = rvGroup;
        this.tvAddWebsite = tvAddWebsite;
        this.tvDelete = tvDelete;
        this.tvHint = tvHint;
    }

    @NonNull
    public static ActivityWebsiteBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Example: if every view through iv_more resolves but ll_action_bar does not, id still
        // equals ViewIds.ll_action_bar at the break. The ten lookups after it, from ll_add_website
        // to tv_hint, are skipped.
        missingId: {
            id = ViewIds.btn_history;
            // Each result is cast to the field's declared type before the null test. A view of the
            // wrong class under an expected id throws ClassCastException rather than the
            // missing-view error.
            AppCompatTextView btnHistory = (AppCompatTextView) N_2.a(id, rootView);
            if (btnHistory == null) {
                break missingId;
            }

            id = ViewIds.btn_my_favorite;
            AppCompatTextView btnMyFavorite = (AppCompatTextView) N_2.a(id, rootView);
            if (btnMyFavorite == null) {
                break missingId;
            }

            id = ViewIds.et_search;
            AppCompatEditText etSearch = (AppCompatEditText) N_2.a(id, rootView);
            if (etSearch == null) {
                break missingId;
            }

            id = ViewIds.ic_clear_text;
            AppCompatImageView icClearText = (AppCompatImageView) N_2.a(id, rootView);
            if (icClearText == null) {
                break missingId;
            }

            id = ViewIds.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) N_2.a(id, rootView);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.iv_download;
            ImageView ivDownload = (ImageView) N_2.a(id, rootView);
            if (ivDownload == null) {
                break missingId;
            }

            id = ViewIds.iv_home;
            ImageView ivHome = (ImageView) N_2.a(id, rootView);
            if (ivHome == null) {
                break missingId;
            }

            id = ViewIds.iv_menu;
            ImageView ivMenu = (ImageView) N_2.a(id, rootView);
            if (ivMenu == null) {
                break missingId;
            }

            id = ViewIds.iv_more;
            AppCompatImageView ivMore = (AppCompatImageView) N_2.a(id, rootView);
            if (ivMore == null) {
                break missingId;
            }

            id = ViewIds.ll_action_bar;
            LinearLayoutCompat llActionBar = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llActionBar == null) {
                break missingId;
            }

            id = ViewIds.ll_add_website;
            LinearLayoutCompat llAddWebsite = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llAddWebsite == null) {
                break missingId;
            }

            id = ViewIds.ll_bottom;
            LinearLayoutCompat llBottom = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llBottom == null) {
                break missingId;
            }

            id = ViewIds.ll_menu;
            LinearLayoutCompat llMenu = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llMenu == null) {
                break missingId;
            }

            id = ViewIds.ll_menu_content;
            CardView llMenuContent = (CardView) N_2.a(id, rootView);
            if (llMenuContent == null) {
                break missingId;
            }

            id = ViewIds.refresh_layout;
            // The SmartRefreshLayout and both RecyclerViews are required like every other child.
            // bind does not touch their adapters or contents.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.rv_content;
            RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
            if (rvContent == null) {
                break missingId;
            }

            id = ViewIds.rv_group;
            RecyclerView rvGroup = (RecyclerView) N_2.a(id, rootView);
            if (rvGroup == null) {
                break missingId;
            }

            id = ViewIds.tv_add_website;
            TextView tvAddWebsite = (TextView) N_2.a(id, rootView);
            if (tvAddWebsite == null) {
                break missingId;
            }

            id = ViewIds.tv_delete;
            TextView tvDelete = (TextView) N_2.a(id, rootView);
            if (tvDelete == null) {
                break missingId;
            }

            id = ViewIds.tv_hint;
            AppCompatTextView tvHint = (AppCompatTextView) N_2.a(id, rootView);
            if (tvHint == null) {
                break missingId;
            }

            // The root cast comes last, after every child has been found, so a root of another
            // type fails only once all twenty lookups have succeeded.
            return new ActivityWebsiteBinding((LinearLayoutCompat) rootView, btnHistory,
                    btnMyFavorite, etSearch, icClearText, ivBack, ivDownload, ivHome, ivMenu, ivMore,
                    llActionBar, llAddWebsite, llBottom, llMenu, llMenuContent, refreshLayout,
                    rvContent, rvGroup, tvAddWebsite, tvDelete, tvHint);
        }
        // getResourceName renders the failed id as package:type/entry; in the case traced above it
        // ends in id/ll_action_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception propagates out through inflate too, so no partial binding is ever
        // produced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

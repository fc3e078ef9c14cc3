/*
 * Wraps the view tree of the read popup layout in an object whose public final fields hold its
 * fifteen child views, so callers can reach them without looking each one up again. inflate builds
 * the tree from LayoutRes.layout_read_popup, adds it to a parent when asked, and passes the root
 * to bind. bind resolves each child id against that root and stops at the first null, then either
 * builds the object through the private constructor or throws naming the missing id. Once an
 * instance exists its fields never change, and getRoot returns the same root that bind received.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * Implements VBBinding, whose getRoot contract is met by returning the stored root; instances come
 * only from bind, called directly or through inflate.
 */
public final class LayoutReadPopupBinding implements VBBinding {
    /**
     * The root passed to bind, kept private and typed as LinearLayout because bind casts it to
     * that type before storing it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below holds the child whose ViewIds entry matches its name; bind
     * guarantees that none of them is null once an instance exists.
     */
    @NonNull
    public final AppCompatImageView ivMenuLast;

    @NonNull
    public final AppCompatImageView ivMenuMore;

    @NonNull
    public final LinearLayoutCompat llBody;

    @NonNull
    public final LinearLayoutCompat llMenuContent;

    @NonNull
    public final LinearLayoutCompat llMenuLast;

    @NonNull
    public final LinearLayoutCompat llMenuMore;

    @NonNull
    public final LinearLayoutCompat llMenuRoot;

    @NonNull
    public final LinearLayoutCompat llMenuStyle;

    @NonNull
    public final RecyclerView recyclerMore;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView rvMenuStyleColor;

    @NonNull
    public final RecyclerView rvMenuStyleMode;

    @NonNull
    public final AppCompatTextView tvBaiduEncyclopedia;

    @NonNull
    public final AppCompatTextView tvTranslationContent;

    @NonNull
    public final AppCompatTextView tvYoudaoDictionary;

    /**
     * Private so that every instance goes through bind's null checks first; it only stores its
     * arguments.
     */
    private LayoutReadPopupBinding(@NonNull LinearLayout rootView,
                                   @NonNull AppCompatImageView ivMenuLast, @NonNull AppCompatImageView ivMenuMore,
                                   @NonNull LinearLayoutCompat llBody, @NonNull LinearLayoutCompat llMenuContent,
                                   @NonNull LinearLayoutCompat llMenuLast, @NonNull LinearLayoutCompat llMenuMore,
                                   @NonNull LinearLayoutCompat llMenuRoot, @NonNull LinearLayoutCompat llMenuStyle,
                                   @NonNull RecyclerView recyclerMore, @NonNull RecyclerView recyclerView,
                                   @NonNull RecyclerView rvMenuStyleColor, @NonNull RecyclerView rvMenuStyleMode,
                                   @NonNull AppCompatTextView tvBaiduEncyclopedia,
                                   @NonNull AppCompatTextView tvTranslationContent,
                                   @NonNull AppCompatTextView tvYoudaoDictionary) {
        this.rootView = rootView;
        this.ivMenuLast = ivMenuLast;
        this.ivMenuMore = ivMenuMore;
        this.llBody = llBody;
        this.llMenuContent = llMenuContent;
        this.llMenuLast = llMenuLast;
        this.llMenuMore = llMenuMore;
        this.llMenuRoot = llMenuRoot;
        this.llMenuStyle = llMenuStyle;
        this.recyclerMore = recyclerMore;
        this.recyclerView = recyclerView;
        this.rvMenuStyleColor = rvMenuStyleColor;
        this.rvMenuStyleMode = rvMenuStyleMode;
        this.tvBaiduEncyclopedia = tvBaiduEncyclopedia;
        this.tvTranslationContent = tvTranslationContent;
        this.tvYoudaoDictionary = tvYoudaoDictionary;
    }

    /**
     * Returns the same root object on each call, narrowed from View to LinearLayout.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false, so the returned tree is detached and gets no layout params from
     * a parent.
     */
    @NonNull
    public static LayoutReadPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false lets the inflater build layout params from
     * the parent, while the attach step is left to this method.
     */
    @NonNull
    public static LayoutReadPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.layout_read_popup, parent, false);
        // A true flag with a null parent throws NullPointerException here; the root is added
        // before bind runs, so if bind throws, the root stays attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view but expects the root of this layout: its children are resolved by id and it
     * is cast to LinearLayout, so a root of another type fails with ClassCastException.
     */
    @NonNull
    public static LayoutReadPopupBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Labeled block: each failed check breaks out past the return, so the code after the block
        // runs only when a view is missing, and id still holds that view's id.
        missingId: {
            id = ViewIds.iv_menu_last;
            // The result of N_2.a for this id is cast to the field's type; a null passes the cast
            // and is caught by the check below, while a view of another type throws
            // ClassCastException here.
            AppCompatImageView ivMenuLast = (AppCompatImageView) N_2.a(id, rootView);
            if (ivMenuLast == null) {
                break missingId;
            }

            id = ViewIds.iv_menu_more;
            AppCompatImageView ivMenuMore = (AppCompatImageView) N_2.a(id, rootView);
            if (ivMenuMore == null) {
                break missingId;
            }

            id = ViewIds.ll_body;
            LinearLayoutCompat llBody = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llBody == null) {
                break missingId;
            }

            id = ViewIds.ll_menu_content;
            LinearLayoutCompat llMenuContent = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llMenuContent == null) {
                break missingId;
            }

            id = ViewIds.ll_menu_last;
            LinearLayoutCompat llMenuLast = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llMenuLast == null) {
                break missingId;
            }

            id = ViewIds.ll_menu_more;
            LinearLayoutCompat llMenuMore = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llMenuMore == null) {
                break missingId;
            }

            id = ViewIds.ll_menu_root;
            LinearLayoutCompat llMenuRoot = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llMenuRoot == null) {
                break missingId;
            }

            id = ViewIds.ll_menu_style;
            LinearLayoutCompat llMenuStyle = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llMenuStyle == null) {
                break missingId;
            }

            id = ViewIds.recycler_more;
            RecyclerView recyclerMore = (RecyclerView) N_2.a(id, rootView);
            if (recyclerMore == null) {
                break missingId;
            }

            id = ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) N_2.a(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.rv_menu_style_color;
            RecyclerView rvMenuStyleColor = (RecyclerView) N_2.a(id, rootView);
            if (rvMenuStyleColor == null) {
                break missingId;
            }

            id = ViewIds.rv_menu_style_mode;
            RecyclerView rvMenuStyleMode = (RecyclerView) N_2.a(id, rootView);
            if (rvMenuStyleMode == null) {
                break missingId;
            }

            id = ViewIds.tv_baidu_encyclopedia;
            AppCompatTextView tvBaiduEncyclopedia = (AppCompatTextView) N_2.a(id, rootView);
            if (tvBaiduEncyclopedia == null) {
                break missingId;
            }

            id = ViewIds.tv_translation_content;
            AppCompatTextView tvTranslationContent = (AppCompatTextView) N_2.a(id, rootView);
            if (tvTranslationContent == null) {
                break missingId;
            }

            id = ViewIds.tv_youdao_dictionary;
            AppCompatTextView tvYoudaoDictionary = (AppCompatTextView) N_2.a(id, rootView);
            if (tvYoudaoDictionary == null) {
                break missingId;
            }

            // Reached only when all fifteen checks passed, so every constructor argument is
            // non-null.
            return new LayoutReadPopupBinding((LinearLayout) rootView, ivMenuLast, ivMenuMore, llBody,
                    llMenuContent, llMenuLast, llMenuMore, llMenuRoot, llMenuStyle, recyclerMore,
                    recyclerView, rvMenuStyleColor, rvMenuStyleMode, tvBaiduEncyclopedia,
                    tvTranslationContent, tvYoudaoDictionary);
        }
        // For example, if the ll_body check fails, id still equals ViewIds.ll_body, the message
        // ends with that id's full resource name, and the views after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

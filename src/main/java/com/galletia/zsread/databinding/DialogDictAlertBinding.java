/*
 * Wraps the dialog_dict_alert layout in a holder whose thirteen public final fields point at its
 * required child views. inflate creates the layout, optionally attaches it, and hands the root to
 * bind. bind checks every child id in a fixed order, stops at the first null result and throws
 * with that id's resource name, and otherwise passes all the views to the private constructor. The
 * root is kept in a private field and exposed through getRoot.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.LoadingView;

public final class DialogDictAlertBinding implements VBBinding {
    /**
     * Root view from bind, cast to LinearLayoutCompat; getRoot is the only way callers reach it.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Every public field is assigned exactly once, in the constructor, from a value bind has
     * already confirmed is non-null.
     */
    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * llError and llLoading are two separate LinearLayoutCompat children found by their own ids,
     * distinct from the root of the same type.
     */
    @NonNull
    public final LinearLayoutCompat llError;

    @NonNull
    public final LinearLayoutCompat llLoading;

    /**
     * Custom LoadingView resolved by the id lv_dict_loading; the cast in bind throws
     * ClassCastException if that id holds another type.
     */
    @NonNull
    public final LoadingView lvDictLoading;

    @NonNull
    public final NestedScrollView nvContent;

    /**
     * Six TextView fields follow btnRetry; each is found by a separate id, so sharing a type never
     * mixes them up.
     */
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvPhonetic;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTransLoading;

    /**
     * Typed as plain View, so bind stores the view_line result without casting.
     */
    @NonNull
    public final View viewLine;

    /**
     * Single-argument form passing null and false, which leaves the root detached and without
     * parent layout params.
     */
    public static DialogDictAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation itself never attaches; addView runs only when attachToParent is true, so parent
     * must then be non-null.
     */
    public static DialogDictAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.dialog_dict_alert, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Private so that instances come only from bind, after all thirteen null checks have
     * succeeded.
     */
    private DialogDictAlertBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btnRetry,
            @NonNull AppCompatImageView ivClose, @NonNull LinearLayoutCompat llError,
            @NonNull LinearLayoutCompat llLoading, @NonNull LoadingView lvDictLoading,
            @NonNull NestedScrollView nvContent, @NonNull TextView tvContent, @NonNull TextView tvEmpty,
            @NonNull TextView tvError, @NonNull TextView tvPhonetic, @NonNull TextView tvTitle,
            @NonNull TextView tvTransLoading, @NonNull View viewLine) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.ivClose = ivClose;
        this.llError = llError;
        this.llLoading = llLoading;
        this.lvDictLoading = lvDictLoading;
        this.nvContent = nvContent;
        this.tvContent = tvContent;
        this.tvEmpty = tvEmpty;
        this.tvError = tvError;
        this.tvPhonetic = tvPhonetic;
        this.tvTitle = tvTitle;
        this.tvTransLoading = tvTransLoading;
        this.viewLine = viewLine;
    }

    /**
     * Runs thirteen checks in the order of the assignments to id, starting with btn_retry and
     * ending with view_line. Because id is updated before each check, a null for tv_phonetic, the
     * tenth, leaves id at tv_phonetic and skips tv_title, tv_trans_loading and view_line.
     */
    public static DialogDictAlertBinding bind(View view) {
        int id;
        id = ViewIds.btn_retry;
        TextView btnRetry = (TextView) N_2.a(id, view);
        if (btnRetry != null) {
            id = ViewIds.iv_close;
            AppCompatImageView ivClose = (AppCompatImageView) N_2.a(id, view);
            if (ivClose != null) {
                id = ViewIds.ll_error;
                LinearLayoutCompat llError = (LinearLayoutCompat) N_2.a(id, view);
                if (llError != null) {
                    id = ViewIds.ll_loading;
                    LinearLayoutCompat llLoading = (LinearLayoutCompat) N_2.a(id, view);
                    if (llLoading != null) {
                        id = ViewIds.lv_dict_loading;
                        LoadingView lvDictLoading = (LoadingView) N_2.a(id, view);
                        if (lvDictLoading != null) {
                            id = ViewIds.nv_content;
                            NestedScrollView nvContent = (NestedScrollView) N_2.a(id, view);
                            if (nvContent != null) {
                                id = ViewIds.tv_content;
                                TextView tvContent = (TextView) N_2.a(id, view);
                                if (tvContent != null) {
                                    id = ViewIds.tv_empty;
                                    TextView tvEmpty = (TextView) N_2.a(id, view);
                                    if (tvEmpty != null) {
                                        id = ViewIds.tv_error;
                                        TextView tvError = (TextView) N_2.a(id, view);
                                        if (tvError != null) {
                                            id = ViewIds.tv_phonetic;
                                            TextView tvPhonetic = (TextView) N_2.a(id, view);
                                            if (tvPhonetic != null) {
                                                id = ViewIds.tv_title;
                                                TextView tvTitle = (TextView) N_2.a(id, view);
                                                if (tvTitle != null) {
                                                    id = ViewIds.tv_trans_loading;
                                                    TextView tvTransLoading = (TextView) N_2.a(id, view);
                                                    if (tvTransLoading != null) {
                                                        id = ViewIds.view_line;
                                                        // The only check without a cast, matching the View
                                                        // type of the viewLine field.
                                                        View viewLine = N_2.a(id, view);
                                                        if (viewLine != null) {
                                                            // All thirteen children were found; the root cast to
                                                            // LinearLayoutCompat still throws ClassCastException
                                                            // if the given view has another type.
                                                            return new DialogDictAlertBinding((LinearLayoutCompat) view,
                                                                    btnRetry, ivClose, llError, llLoading,
                                                                    lvDictLoading, nvContent, tvContent, tvEmpty,
                                                                    tvError, tvPhonetic, tvTitle, tvTransLoading,
                                                                    viewLine);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null result; the message gives the resource name of the id that was
        // being checked when it failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

/*
 * Binds the font style settings layout: a LinearLayoutCompat root holding three containers whose
 * names match three text views. inflate builds the tree from LayoutRes.layout_setting_font_style,
 * adds it to a parent when asked, and calls bind. bind resolves the three container ids and then
 * the three text ids, and either stores all six or throws naming the first missing id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class LayoutSettingFontStyleBinding implements VBBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The three containers are resolved first, so a missing container stops bind before any text
     * view is checked.
     */
    @NonNull
    public final LinearLayoutCompat llSettingLayout;

    @NonNull
    public final LinearLayoutCompat llSettingPadding;

    @NonNull
    public final LinearLayoutCompat llSettingWord;

    @NonNull
    public final TextView tvSettingLayout;

    @NonNull
    public final TextView tvSettingPadding;

    @NonNull
    public final TextView tvSettingWord;

    private LayoutSettingFontStyleBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull LinearLayoutCompat llSettingLayout,
                                          @NonNull LinearLayoutCompat llSettingPadding,
                                          @NonNull LinearLayoutCompat llSettingWord,
                                          @NonNull TextView tvSettingLayout,
                                          @NonNull TextView tvSettingPadding,
                                          @NonNull TextView tvSettingWord) {
        this.rootView = rootView;
        this.llSettingLayout = llSettingLayout;
        this.llSettingPadding = llSettingPadding;
        this.llSettingWord = llSettingWord;
        this.tvSettingLayout = tvSettingLayout;
        this.tvSettingPadding = tvSettingPadding;
        this.tvSettingWord = tvSettingWord;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSettingFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingFontStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.layout_setting_font_style, parent, false);
        // A true attachToParent needs a non-null parent; the root is attached before bind runs, so
        // a bind failure leaves it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of this layout as a LinearLayoutCompat; a child of the wrong type throws
     * ClassCastException at its cast.
     */
    @NonNull
    public static LayoutSettingFontStyleBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each null breaks to the throw below, with id still naming the view that failed.
        missingId: {
            id = ViewIds.ll_setting_layout;
            LinearLayoutCompat llSettingLayout = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llSettingLayout == null) {
                break missingId;
            }

            id = ViewIds.ll_setting_padding;
            LinearLayoutCompat llSettingPadding = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llSettingPadding == null) {
                break missingId;
            }

            id = ViewIds.ll_setting_word;
            LinearLayoutCompat llSettingWord = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llSettingWord == null) {
                break missingId;
            }

            id = ViewIds.tv_setting_layout;
            TextView tvSettingLayout = (TextView) N_2.a(id, rootView);
            if (tvSettingLayout == null) {
                break missingId;
            }

            id = ViewIds.tv_setting_padding;
            TextView tvSettingPadding = (TextView) N_2.a(id, rootView);
            if (tvSettingPadding == null) {
                break missingId;
            }

            id = ViewIds.tv_setting_word;
            TextView tvSettingWord = (TextView) N_2.a(id, rootView);
            if (tvSettingWord == null) {
                break missingId;
            }

            // Reached only after all six views came back non-null.
            return new LayoutSettingFontStyleBinding((LinearLayoutCompat) rootView, llSettingLayout,
                    llSettingPadding, llSettingWord, tvSettingLayout, tvSettingPadding, tvSettingWord);
        }
        // For example, if ll_setting_padding is missing, id equals ViewIds.ll_setting_padding and
        // the message gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

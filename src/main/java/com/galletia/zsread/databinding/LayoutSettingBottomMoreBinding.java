/*
 * Binds the bottom settings layout, a LinearLayoutCompat root with three containers and three text
 * views. inflate builds the tree from LayoutRes.layout_setting_bottom_more, adds it to a parent
 * when asked, and calls bind. bind resolves the six ids in declaration order and stops at the
 * first null. It then either builds the holder, whose fields are final, or throws naming that id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class LayoutSettingBottomMoreBinding implements VBBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FrameLayout flSettingAutoRead;

    /**
     * This field shares the fl prefix with flSettingAutoRead, but it and flSettingPageAnim are
     * LinearLayoutCompat; bind's casts follow these declared types, not the names.
     */
    @NonNull
    public final LinearLayoutCompat flSettingMoreOption;

    @NonNull
    public final LinearLayoutCompat flSettingPageAnim;

    @NonNull
    public final TextView tvSettingAnimDesc;

    @NonNull
    public final TextView tvSettingAutoRead;

    @NonNull
    public final TextView tvSettingMoreOption;

    private LayoutSettingBottomMoreBinding(@NonNull LinearLayoutCompat rootView,
                                           @NonNull FrameLayout flSettingAutoRead,
                                           @NonNull LinearLayoutCompat flSettingMoreOption,
                                           @NonNull LinearLayoutCompat flSettingPageAnim,
                                           @NonNull TextView tvSettingAnimDesc,
                                           @NonNull TextView tvSettingAutoRead,
                                           @NonNull TextView tvSettingMoreOption) {
        this.rootView = rootView;
        this.flSettingAutoRead = flSettingAutoRead;
        this.flSettingMoreOption = flSettingMoreOption;
        this.flSettingPageAnim = flSettingPageAnim;
        this.tvSettingAnimDesc = tvSettingAnimDesc;
        this.tvSettingAutoRead = tvSettingAutoRead;
        this.tvSettingMoreOption = tvSettingMoreOption;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSettingBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingBottomMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so layout params come from parent; addView
        // below does the attach and requires a non-null parent.
        View root = inflater.inflate(LayoutRes.layout_setting_bottom_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayoutCompat; a missing child throws NullPointerException and a
     * child of another type throws ClassCastException at its cast.
     */
    @NonNull
    public static LayoutSettingBottomMoreBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Breaking out skips the return, and id then holds the failing view's id for the message.
        missingId: {
            id = ViewIds.fl_setting_auto_read;
            FrameLayout flSettingAutoRead = (FrameLayout) N_2.a(id, rootView);
            if (flSettingAutoRead == null) {
                break missingId;
            }

            id = ViewIds.fl_setting_more_option;
            LinearLayoutCompat flSettingMoreOption = (LinearLayoutCompat) N_2.a(id, rootView);
            if (flSettingMoreOption == null) {
                break missingId;
            }

            id = ViewIds.fl_setting_page_anim;
            LinearLayoutCompat flSettingPageAnim = (LinearLayoutCompat) N_2.a(id, rootView);
            if (flSettingPageAnim == null) {
                break missingId;
            }

            id = ViewIds.tv_setting_anim_desc;
            TextView tvSettingAnimDesc = (TextView) N_2.a(id, rootView);
            if (tvSettingAnimDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_setting_auto_read;
            TextView tvSettingAutoRead = (TextView) N_2.a(id, rootView);
            if (tvSettingAutoRead == null) {
                break missingId;
            }

            id = ViewIds.tv_setting_more_option;
            TextView tvSettingMoreOption = (TextView) N_2.a(id, rootView);
            if (tvSettingMoreOption == null) {
                break missingId;
            }

            // Each of the six results was non-null to get here.
            return new LayoutSettingBottomMoreBinding((LinearLayoutCompat) rootView, flSettingAutoRead,
                    flSettingMoreOption, flSettingPageAnim, tvSettingAnimDesc, tvSettingAutoRead,
                    tvSettingMoreOption);
        }
        // For example, if tv_setting_anim_desc fails, the three containers were already found, id
        // equals ViewIds.tv_setting_anim_desc, and the remaining two text views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

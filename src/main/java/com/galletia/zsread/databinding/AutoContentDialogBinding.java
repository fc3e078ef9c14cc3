/*
 * Binds the auto content dialog layout to nine typed fields rooted in a LinearLayoutCompat. Both
 * inflate methods funnel into bind, which can also be called on a root inflated elsewhere. bind
 * checks each id in a fixed order and constructs the instance only if every lookup yields a view.
 * Otherwise it throws a NullPointerException naming the first id that came back null. After
 * construction, getRoot and the fields simply hand back what bind found.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.SwitchTextView;
import com.galletia.zsread.widget.seeker.ReadSeekBar;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class AutoContentDialogBinding implements VBBinding {
    /**
     * The same view object bind was given, cast to LinearLayoutCompat; getRoot returns it
     * unchanged.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Every public field is written only by the private constructor, which bind reaches only when
     * all nine lookups are non-null, so each field always holds a view.
     */
    @NonNull
    public final TextView btnAutoExit;

    @NonNull
    public final TextView btnAutoMainMenu;

    @NonNull
    public final SwitchTextView btnAutoScroll;

    @NonNull
    public final SwitchTextView btnAutoSlides;

    @NonNull
    public final AppCompatImageView ivReadDown;

    @NonNull
    public final ReadSeekBar rsbAutoSpeed;

    @NonNull
    public final RecyclerView rvAutoColor;

    @NonNull
    public final TextView tvAutoColor;

    @NonNull
    public final TextView tvSettingTitle;

    @NonNull
    public static AutoContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoContentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root during inflation, but the inflater never
        // attaches it. The explicit addView below decides that.
        View root = inflater.inflate(LayoutRes.auto_content_dialog , parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private AutoContentDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btnAutoExit,
            @NonNull TextView btnAutoMainMenu, @NonNull SwitchTextView btnAutoScroll,
            @NonNull SwitchTextView btnAutoSlides, @NonNull AppCompatImageView ivReadDown,
            @NonNull ReadSeekBar rsbAutoSpeed, @NonNull RecyclerView rvAutoColor,
            @NonNull TextView tvAutoColor, @NonNull TextView tvSettingTitle) {
        this.rootView = rootView;
        this.btnAutoExit = btnAutoExit;
        this.btnAutoMainMenu = btnAutoMainMenu;
        this.btnAutoScroll = btnAutoScroll;
        this.btnAutoSlides = btnAutoSlides;
        this.ivReadDown = ivReadDown;
        this.rsbAutoSpeed = rsbAutoSpeed;
        this.rvAutoColor = rvAutoColor;
        this.tvAutoColor = tvAutoColor;
        this.tvSettingTitle = tvSettingTitle;
    }

    /**
     * The first null lookup in order wins. If rsb_auto_speed and tv_setting_title are both absent,
     * the exception names rsb_auto_speed, since it is checked sixth and tv_setting_title ninth.
     */
    @NonNull
    public static AutoContentDialogBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // break leaves this labeled block and skips the return below. Control can only fall
        // through to the throw with id set to the id that failed.
        missingId: {
            id = ViewIds.btn_auto_exit;
            TextView btnAutoExit = (TextView) N_2.a(id, rootView);
            if (btnAutoExit == null) {
                break missingId;
            }

            id = ViewIds.btn_auto_main_menu;
            TextView btnAutoMainMenu = (TextView) N_2.a(id, rootView);
            if (btnAutoMainMenu == null) {
                break missingId;
            }

            id = ViewIds.btn_auto_scroll;
            // A view under this id that is not a SwitchTextView fails this cast with
            // ClassCastException rather than the missing-view message.
            SwitchTextView btnAutoScroll = (SwitchTextView) N_2.a(id, rootView);
            if (btnAutoScroll == null) {
                break missingId;
            }

            id = ViewIds.btn_auto_slides;
            SwitchTextView btnAutoSlides = (SwitchTextView) N_2.a(id, rootView);
            if (btnAutoSlides == null) {
                break missingId;
            }

            id = ViewIds.iv_read_down;
            AppCompatImageView ivReadDown = (AppCompatImageView) N_2.a(id, rootView);
            if (ivReadDown == null) {
                break missingId;
            }

            id = ViewIds.rsb_auto_speed;
            ReadSeekBar rsbAutoSpeed = (ReadSeekBar) N_2.a(id, rootView);
            if (rsbAutoSpeed == null) {
                break missingId;
            }

            id = ViewIds.rv_auto_color;
            RecyclerView rvAutoColor = (RecyclerView) N_2.a(id, rootView);
            if (rvAutoColor == null) {
                break missingId;
            }

            id = ViewIds.tv_auto_color;
            TextView tvAutoColor = (TextView) N_2.a(id, rootView);
            if (tvAutoColor == null) {
                break missingId;
            }

            id = ViewIds.tv_setting_title;
            TextView tvSettingTitle = (TextView) N_2.a(id, rootView);
            if (tvSettingTitle == null) {
                break missingId;
            }

            // The LinearLayoutCompat cast on the root is checked only here, after every lookup has
            // passed.
            return new AutoContentDialogBinding((LinearLayoutCompat) rootView, btnAutoExit,
                    btnAutoMainMenu, btnAutoScroll, btnAutoSlides, ivReadDown, rsbAutoSpeed,
                    rvAutoColor, tvAutoColor, tvSettingTitle);
        }
        // The resource name, not the raw int, goes into the message, so the failure shows which
        // layout entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

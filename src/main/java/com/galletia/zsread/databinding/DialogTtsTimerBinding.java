/*
 * Inflates the TTS timer dialog layout and holds the root plus fifteen typed view fields, so
 * callers reach the collapse icon, timer switch, chapter and duration options, status row and
 * titles without repeated lookups. Both inflate overloads end in bind. bind asks N_2.a for each
 * required view id in a fixed order and stops at the first null result by throwing an exception
 * that names that id. Every reference is final and is set once in the private constructor, so the
 * binding carries no other state.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class DialogTtsTimerBinding implements VBBinding {
    /**
     * Exposed only through getRoot. bind casts the incoming view to LinearLayoutCompat, so a root
     * of any other type fails there with ClassCastException.
     */
    private final LinearLayoutCompat rootView;

    public final AppCompatImageView ivCollapse;

    public final LinearLayoutCompat layoutStatus;

    public final SwitchCompat switchTimer;

    public final AppCompatTextView tvChapter1;

    public final AppCompatTextView tvChapter3;

    public final AppCompatTextView tvChapter5;

    public final TextView tvChapterTitle;

    public final AppCompatTextView tvDuration15;

    public final AppCompatTextView tvDuration30;

    public final AppCompatTextView tvDuration60;

    public final AppCompatTextView tvDuration90;

    public final AppCompatTextView tvDurationCustom;

    public final TextView tvDurationTitle;

    public final TextView tvStatus;

    public final TextView tvTitle;

    /**
     * Private, so an instance exists only after bind has passed every null check and no field of a
     * returned binding is null.
     */
    private DialogTtsTimerBinding(LinearLayoutCompat rootView,
            AppCompatImageView ivCollapse, LinearLayoutCompat layoutStatus,
            SwitchCompat switchTimer, AppCompatTextView tvChapter1,
            AppCompatTextView tvChapter3, AppCompatTextView tvChapter5,
            TextView tvChapterTitle, AppCompatTextView tvDuration15,
            AppCompatTextView tvDuration30, AppCompatTextView tvDuration60,
            AppCompatTextView tvDuration90, AppCompatTextView tvDurationCustom,
            TextView tvDurationTitle, TextView tvStatus,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivCollapse = ivCollapse;
        this.layoutStatus = layoutStatus;
        this.switchTimer = switchTimer;
        this.tvChapter1 = tvChapter1;
        this.tvChapter3 = tvChapter3;
        this.tvChapter5 = tvChapter5;
        this.tvChapterTitle = tvChapterTitle;
        this.tvDuration15 = tvDuration15;
        this.tvDuration30 = tvDuration30;
        this.tvDuration60 = tvDuration60;
        this.tvDuration90 = tvDuration90;
        this.tvDurationCustom = tvDurationCustom;
        this.tvDurationTitle = tvDurationTitle;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the inflated root gets no layout params from a parent and is attached to
     * nothing.
     */
    public static DialogTtsTimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTtsTimerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root. With a non-null parent it
        // still uses that parent to build the root's layout params. Attaching is done below with
        // addView, so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutRes.dialog_tts_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing view throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Assigns id before each lookup, so when a check breaks out of the labeled block, id still
     * holds the view that came back null. For example, if the result for switch_timer is null,
     * then iv_collapse and layout_status already passed, the break skips the constructor, and the
     * message names switch_timer.
     */
    public static DialogTtsTimerBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.iv_collapse;
            AppCompatImageView ivCollapse = (AppCompatImageView) N_2.a(id, rootView);
            if (ivCollapse == null) {
                break missingId;
            }

            id = ViewIds.layout_status;
            LinearLayoutCompat layoutStatus = (LinearLayoutCompat) N_2.a(id, rootView);
            if (layoutStatus == null) {
                break missingId;
            }

            id = ViewIds.switch_timer;
            SwitchCompat switchTimer = (SwitchCompat) N_2.a(id, rootView);
            if (switchTimer == null) {
                break missingId;
            }

            id = ViewIds.tv_chapter_1;
            AppCompatTextView tvChapter1 = (AppCompatTextView) N_2.a(id, rootView);
            if (tvChapter1 == null) {
                break missingId;
            }

            id = ViewIds.tv_chapter_3;
            AppCompatTextView tvChapter3 = (AppCompatTextView) N_2.a(id, rootView);
            if (tvChapter3 == null) {
                break missingId;
            }

            id = ViewIds.tv_chapter_5;
            AppCompatTextView tvChapter5 = (AppCompatTextView) N_2.a(id, rootView);
            if (tvChapter5 == null) {
                break missingId;
            }

            id = ViewIds.tv_chapter_title;
            TextView tvChapterTitle = (TextView) N_2.a(id, rootView);
            if (tvChapterTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_duration_15;
            AppCompatTextView tvDuration15 = (AppCompatTextView) N_2.a(id, rootView);
            if (tvDuration15 == null) {
                break missingId;
            }

            id = ViewIds.tv_duration_30;
            AppCompatTextView tvDuration30 = (AppCompatTextView) N_2.a(id, rootView);
            if (tvDuration30 == null) {
                break missingId;
            }

            id = ViewIds.tv_duration_60;
            AppCompatTextView tvDuration60 = (AppCompatTextView) N_2.a(id, rootView);
            if (tvDuration60 == null) {
                break missingId;
            }

            id = ViewIds.tv_duration_90;
            AppCompatTextView tvDuration90 = (AppCompatTextView) N_2.a(id, rootView);
            if (tvDuration90 == null) {
                break missingId;
            }

            id = ViewIds.tv_duration_custom;
            AppCompatTextView tvDurationCustom = (AppCompatTextView) N_2.a(id, rootView);
            if (tvDurationCustom == null) {
                break missingId;
            }

            id = ViewIds.tv_duration_title;
            TextView tvDurationTitle = (TextView) N_2.a(id, rootView);
            if (tvDurationTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_status;
            TextView tvStatus = (TextView) N_2.a(id, rootView);
            if (tvStatus == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) N_2.a(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen checks passed. Argument order must match the
            // constructor, because several parameters share the types AppCompatTextView or
            // TextView and a swap would still compile.
            return new DialogTtsTimerBinding((LinearLayoutCompat) rootView, ivCollapse,
                    layoutStatus, switchTimer, tvChapter1, tvChapter3, tvChapter5, tvChapterTitle,
                    tvDuration15, tvDuration30, tvDuration60, tvDuration90, tvDurationCustom,
                    tvDurationTitle, tvStatus, tvTitle);
        }
        // Reached only through a break. getResourceName turns the id into its package:type/entry
        // name, or throws Resources.NotFoundException if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absence as a NullPointerException at bind time, instead of leaving a null
        // field to fail at its first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the audio control strip of layout_audio_control: a nested bubble container plus close,
 * listen and play icons. inflate creates the strip and passes it to bind. bind checks four
 * children in a fixed order and throws at the first null one, so a returned binding has all four
 * fields and the root set. getRoot returns the outer LinearLayoutCompat.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutAudioControlBinding implements VBBinding {
    private final LinearLayoutCompat rootView;

    /**
     * This is a child LinearLayoutCompat distinct from rootView; callers that add views to the
     * bubble area should use this field, not getRoot.
     */
    public final LinearLayoutCompat audioBubbleContainer;

    public final AppCompatImageView ivAudioClose;

    public final AppCompatImageView ivAudioListen;

    public final AppCompatImageView ivAudioPlay;

    public static LayoutAudioControlBinding inflate(LayoutInflater inflater) {
        return LayoutAudioControlBinding.inflate(inflater, null, false);
    }

    public static LayoutAudioControlBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // attachToRoot is false, so parent only informs layout params. The next line adds the
        // view, which makes a non-null parent a precondition when attach is true.
        View view = inflater.inflate(LayoutRes.layout_audio_control, parent, false);
        if (attach) parent.addView(view);
        return LayoutAudioControlBinding.bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private LayoutAudioControlBinding(LinearLayoutCompat rootView,
                                       LinearLayoutCompat audioBubbleContainer,
                                       AppCompatImageView ivAudioClose,
                                       AppCompatImageView ivAudioListen,
                                       AppCompatImageView ivAudioPlay) {
        this.rootView = rootView;
        this.audioBubbleContainer = audioBubbleContainer;
        this.ivAudioClose = ivAudioClose;
        this.ivAudioListen = ivAudioListen;
        this.ivAudioPlay = ivAudioPlay;
    }

    public static LayoutAudioControlBinding bind(View rootView) {
        int id;
        // The order here is container, close, listen, play. A layout missing both iv_audio_listen
        // and iv_audio_play reports only iv_audio_listen, because the first failure ends the
        // block.
        missingId: {
            id = ViewIds.audio_bubble_container;
            LinearLayoutCompat audioBubbleContainer = (LinearLayoutCompat) N_2.a(id, rootView);
            if (audioBubbleContainer == null) {
                break missingId;
            }
            id = ViewIds.iv_audio_close;
            AppCompatImageView ivAudioClose = (AppCompatImageView) N_2.a(id, rootView);
            if (ivAudioClose == null) {
                break missingId;
            }
            id = ViewIds.iv_audio_listen;
            AppCompatImageView ivAudioListen = (AppCompatImageView) N_2.a(id, rootView);
            if (ivAudioListen == null) {
                break missingId;
            }
            id = ViewIds.iv_audio_play;
            AppCompatImageView ivAudioPlay = (AppCompatImageView) N_2.a(id, rootView);
            if (ivAudioPlay == null) {
                break missingId;
            }
            // Reached only when all four results are non-null. The cast also requires the layout's
            // top view to be a LinearLayoutCompat.
            return new LayoutAudioControlBinding((LinearLayoutCompat) rootView,
                                                audioBubbleContainer,
                                                ivAudioClose,
                                                ivAudioListen,
                                                ivAudioPlay);
        }
        // id still holds the last ID assigned before the break, so this name always matches the
        // view whose check failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

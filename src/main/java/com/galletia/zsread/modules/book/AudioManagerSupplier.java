/*
 * Zero-argument callbacks for the audio manager screen. Case 0 inflates the screen's view binding
 * from the activity's layout inflater. Case 1 clicks the forward button, and any other id clicks
 * the rewind button; both return performClick's boolean result.
 */
package com.galletia.zsread.modules.book;

import com.galletia.zsread.databinding.ActivityAudioManagerBinding;

import functions.NoArgFunction;

public final class AudioManagerSupplier implements NoArgFunction {
    public final int caseId;
    public final AudioManagerActivity activity;

    public AudioManagerSupplier(AudioManagerActivity audioManagerActivity, int caseId) {
        this.caseId = caseId;
        this.activity = audioManagerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ActivityAudioManagerBinding.inflate(this.activity.getLayoutInflater());
            case 1:
                return this.activity.getBinding().ivAudioForward.performClick();
            default:
                return this.activity.getBinding().ivAudioRewind.performClick();
        }
    }
}

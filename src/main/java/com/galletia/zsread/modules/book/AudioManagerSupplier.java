package com.galletia.zsread.modules.book;

import functions.NoArgFunction;

/**
 * One supplier class covers three actions. Any caseId other than 0 or 1 skips backward.
 */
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
                return AudioManagerActivity.inflateBinding(this.activity);
            case 1:
                return AudioManagerActivity.skipForward15(this.activity);
            default:
                return AudioManagerActivity.skipBackward15(this.activity);
        }
    }
}

package com.galletia.zsread.modules.book;

import android.view.View;

/**
 * One click listener class maps thirteen AudioManagerActivity buttons by caseId.
 */
public final class AudioManagerClickListener implements View.OnClickListener {
    public final int caseId;
    public final AudioManagerActivity activity;

    public AudioManagerClickListener(AudioManagerActivity audioManagerActivity, int caseId) {
        this.caseId = caseId;
        this.activity = audioManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 11 are explicit. caseId 12 and any other value open more settings, so a new
        // button needs its own case before default. The clicked view is passed through unchanged.
        switch (this.caseId) {
            case 0:
                AudioManagerActivity.onPlayPauseClick(this.activity, view);
                break;
            case 1:
                AudioManagerActivity.onBackwardSkipClick(this.activity, view);
                break;
            case 2:
                AudioManagerActivity.onForwardSkipClick(this.activity, view);
                break;
            case 3:
                AudioManagerActivity.onPrevChapterClick(this.activity, view);
                break;
            case 4:
                AudioManagerActivity.onNextChapterClick(this.activity, view);
                break;
            case 5:
                AudioManagerActivity.onStopClick(this.activity, view);
                break;
            case 6:
                AudioManagerActivity.onCloseClick(this.activity, view);
                break;
            case 7:
                AudioManagerActivity.onEngineClick(this.activity, view);
                break;
            case 8:
                AudioManagerActivity.onTimerClick(this.activity, view);
                break;
            case 9:
                AudioManagerActivity.onSpeedClick(this.activity, view);
                break;
            case 10:
                AudioManagerActivity.onBackgroundClick(this.activity, view);
                break;
            case 11:
                AudioManagerActivity.onCatalogClick(this.activity, view);
                break;
            default:
                AudioManagerActivity.onMoreSettingsClick(this.activity, view);
                break;
        }
    }
}

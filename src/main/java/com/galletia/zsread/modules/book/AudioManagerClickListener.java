/*
 * Routes clicks on the audio manager screen to one activity action, chosen by an integer fixed at
 * construction, so one listener class serves many buttons. Some cases call activity methods
 * directly. Others call performClick on a view from the activity's binding, which runs whatever
 * listener that view already has. The listener keeps its activity reference for as long as the
 * listener itself is held.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import com.galletia.zsread.modules.tts.TtsMoreSettingsDialog;

public final class AudioManagerClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes, so each button needs its own listener
     * instance built with its own id.
     */
    public final int caseId;
    public final AudioManagerActivity activity;

    public AudioManagerClickListener(AudioManagerActivity audioManagerActivity, int caseId) {
        this.caseId = caseId;
        this.activity = audioManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 11 are explicit. caseId 12 and any other value open more settings, so a new
        // button needs its own case before default. Buttons whose action is bound inline are clicked.
        switch (this.caseId) {
            case 0:
                this.activity.handlePlayPause();
                break;
            case 1:
                // performClick runs the rewind view's own listener, so this case does exactly what
                // tapping that view does; changing the rewind behavior there changes it here too.
                this.activity.getBinding().ivAudioRewind.performClick();
                break;
            case 2:
                this.activity.getBinding().ivAudioForward.performClick();
                break;
            case 3:
                this.activity.getBinding().ivAudioPrev.performClick();
                break;
            case 4:
                this.activity.getBinding().ivAudioNext.performClick();
                break;
            case 5:
                this.activity.getBinding().llAudioText.performClick();
                break;
            case 6:
                this.activity.getBinding().llAudioSource.performClick();
                break;
            case 7:
                this.activity.confirmSwitchTtsEngine();
                break;
            case 8:
                this.activity.showTtsTimerDialog();
                break;
            case 9:
                this.activity.showTtsSpeedDialog();
                break;
            case 10:
                this.activity.backgroundPlayToBookshelf();
                break;
            case 11:
                this.activity.showChapterCatalog();
                break;
            default:
                // Every click builds a new dialog instance rather than reusing one that is already
                // shown.
                new TtsMoreSettingsDialog().show(this.activity.getSupportFragmentManager(), "TtsMoreSettingsDialog");
                break;
        }
    }
}

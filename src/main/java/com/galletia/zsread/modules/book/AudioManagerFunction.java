/*
 * Callbacks for the audio manager screen, each a one-argument function whose behavior is picked by
 * a case id fixed at construction; every case returns KotlinUnit.INSTANCE. They react to playback,
 * timeline, timer, speed and chapter-dialog events by refreshing the activity's views or by
 * updating pending sleep-timer state held on the activity and on ZSAudioManager. The argument is
 * ignored except in case 2 and cases 7 to 10, where it is cast to the type that case expects:
 * TimelineProgress, Float, Integer, Integer or Boolean.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import com.galletia.zsread.modules.tts.TimelineProgress;
import com.galletia.zsread.modules.tts.TtsAudioController;
import com.galletia.zsread.modules.tts.ZSAudioManager;

import functions.OneArgFunction;
import runtime.KotlinUnit;

public final class AudioManagerFunction implements OneArgFunction {
    public final int caseId;
    public final AudioManagerActivity activity;

    public AudioManagerFunction(AudioManagerActivity audioManagerActivity, int caseId) {
        this.caseId = caseId;
        this.activity = audioManagerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 7 to 10 unbox, so a null throws NullPointerException here. Any caseId above 13
        // refreshes the book info.
        switch (this.caseId) {
            case 0:
                this.activity.refreshAudioInfo();
                return KotlinUnit.INSTANCE;
            case 1:
                this.activity.refreshAudioInfo();
                return KotlinUnit.INSTANCE;
            case 2:
                TimelineProgress timeline = (TimelineProgress) obj;
                // Progress updates are dropped while the user is seeking, so the timeline is not
                // redrawn under them. Otherwise the values pass through unchanged: elapsedMs 30000
                // with totalMs 120000 reach refreshTimeline as those same numbers.
                if (!this.activity.isUserSeeking) {
                    this.activity.refreshTimeline(timeline.elapsedMs, timeline.totalMs);
                }
                return KotlinUnit.INSTANCE;
            case 3:
                this.activity.refreshTimerTip();
                return KotlinUnit.INSTANCE;
            case 4:
                this.activity.refreshTimerTip();
                return KotlinUnit.INSTANCE;
            case 5:
                // Both pending timer choices are zeroed before the screen finishes, so no chapter
                // or seconds value is left behind on the activity.
                this.activity.setPendingTimerChapters(0);
                this.activity.setPendingTimerSeconds(0);
                this.activity.finish();
                return KotlinUnit.INSTANCE;
            case 6:
                // Clearing the stored dialog reference and hiding its host view go together, so
                // the next time the dialog opens it starts with no dialog attached.
                this.activity.setChapterDialogRef(null);
                this.activity.getBinding().flListenDialogHost.setVisibility(View.GONE);
                return KotlinUnit.INSTANCE;
            case 7:
                Float speed = (Float) obj;
                ZSAudioManager.INSTANCE.applySpeechRate(speed.floatValue());
                this.activity.refreshSpeedLabel();
                return KotlinUnit.INSTANCE;
            case 8:
                // The chapter timer and the seconds timer exclude each other. Picking a chapter
                // count zeroes the seconds, and case 9 does the reverse, so after either call at
                // most one of the two is nonzero.
                this.activity.setPendingTimerChapters(((Integer) obj).intValue());
                this.activity.setPendingTimerSeconds(0);
                return KotlinUnit.INSTANCE;
            case 9:
                this.activity.setPendingTimerSeconds(((Integer) obj).intValue());
                this.activity.setPendingTimerChapters(0);
                return KotlinUnit.INSTANCE;
            case 10:
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // A true value applies whichever pending chapter or seconds choice cases 8 and
                    // 9 last stored.
                    this.activity.applyPendingTimer();
                } else {
                    // Turning the timer off clears the pending choice and any timer already running.
                    this.activity.setPendingTimerChapters(0);
                    this.activity.setPendingTimerSeconds(0);
                    ZSAudioManager.INSTANCE.setPlayState(0);
                    ZSAudioManager.INSTANCE.setPlayPosition(-1L);
                    TtsAudioController session = ZSAudioManager.session;
                    if (session != null) {
                        // ZSAudioManager.session may be null, so its timers are reset only when a
                        // session exists. Both are restarted with 0 and -1L, the same values
                        // written to the manager just above.
                        session.startSegmentCountTimer(0);
                        session.startSleepTimer(-1L);
                    }
                }
                return KotlinUnit.INSTANCE;
            case 11:
                this.activity.refreshPlayStatus();
                return KotlinUnit.INSTANCE;
            case 12:
                this.activity.hideChapterCatalog(false);
                return KotlinUnit.INSTANCE;
            case 13:
                this.activity.refreshPlayStatus();
                return KotlinUnit.INSTANCE;
            default:
                this.activity.refreshAudioInfo();
                return KotlinUnit.INSTANCE;
        }
    }
}

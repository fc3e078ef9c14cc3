package com.galletia.zsread.modules.book;

import com.galletia.zsread.database.entity.BookChapterEntity;
import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.event.bean.CloseBottomDialogEvent;
import com.galletia.zsread.event.bean.ListenTimerClosedEvent;
import com.galletia.zsread.modules.tts.TimelineProgress;

import functions.OneArgFunction;

/**
 * One function class routes fifteen AudioManagerActivity callbacks. The argument is cast to the
 * type the chosen case expects.
 */
public final class AudioManagerFunction implements OneArgFunction {
    public final int caseId;
    public final AudioManagerActivity activity;

    public AudioManagerFunction(AudioManagerActivity audioManagerActivity, int caseId) {
        this.caseId = caseId;
        this.activity = audioManagerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 3, 4, 11 and 13 pass boxed values through, so a null reaches the handler. Cases 7
        // to 10 unbox, so a null throws NullPointerException here. Any caseId above 13 is cast to
        // BookEntity.
        switch (this.caseId) {
            case 0:
                return AudioManagerActivity.onChapterInfoChanged(this.activity, (BookChapterEntity) obj);
            case 1:
                return AudioManagerActivity.onChapterInfoUpdated(this.activity, (BookChapterEntity) obj);
            case 2:
                return AudioManagerActivity.onTimelineUpdated(this.activity, (TimelineProgress) obj);
            case 3:
                return AudioManagerActivity.onTimerRemainingChanged(this.activity, (Long) obj);
            case 4:
                return AudioManagerActivity.onFinishChaptersChanged(this.activity, (Integer) obj);
            case 5:
                return AudioManagerActivity.onListenTimerClosed(this.activity, (ListenTimerClosedEvent) obj);
            case 6:
                return AudioManagerActivity.onCatalogDismissed(this.activity, (androidx.fragment.app.Fragment) obj);
            case 7:
                Float speed = (Float) obj;
                return AudioManagerActivity.onSpeedSelected(this.activity, speed.floatValue());
            case 8:
                return AudioManagerActivity.setPendingChapters(this.activity, ((Integer) obj).intValue());
            case 9:
                return AudioManagerActivity.setPendingSeconds(this.activity, ((Integer) obj).intValue());
            case 10:
                Boolean bool = (Boolean) obj;
                return AudioManagerActivity.onTimerEnabledToggled(this.activity, bool.booleanValue());
            case 11:
                return AudioManagerActivity.onPlayStateChanged(this.activity, (Integer) obj);
            case 12:
                return AudioManagerActivity.onBottomDialogClosed(this.activity, (CloseBottomDialogEvent) obj);
            case 13:
                return AudioManagerActivity.onPlayingChanged(this.activity, (Boolean) obj);
            default:
                return AudioManagerActivity.onBookUpdated(this.activity, (BookEntity) obj);
        }
    }
}

/*
 * Both tap handlers pass only the record's book id to activity.openRecordBook, along with a
 * callback that runs on the object found for that id. A book tap hands over a prepared
 * CalendarActionCallback, kind 8. A note tap launches the label screen for the tapped highlight.
 */
package com.galletia.zsread.modules.calendar;

import calendar.CalendarRecordAdapter;

import com.galletia.zsread.data.book.BookInfoModel;
import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.database.entity.BookHighlightEntity;
import com.galletia.zsread.database.entity.ReadRecordEntity;
import com.galletia.zsread.modules.book.BookLabelLauncher;

import runtime.KotlinUnit;

/**
 * The calendar screen's record list: a tapped book record opens the book, a tapped underline or
 * idea opens its note card.
 */
public final class CalendarStateHolder extends CalendarRecordAdapter {

    public final CalendarActivity activity;

    public CalendarStateHolder(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    protected void onClickReadBook(ReadRecordEntity item, BookInfoModel book) {
        // The book parameter goes unused; openRecordBook gets only the id and the activity stored
        // at construction.
        activity.openRecordBook(item.getBookId(), new CalendarActionCallback(activity, 8));
    }

    @Override
    protected void onClickReaderDetail(ReadRecordEntity item, BookHighlightEntity label) {
        // The callback casts the object it receives to BookEntity, so openRecordBook must deliver
        // that type or the cast throws. It returns KotlinUnit.INSTANCE because the function type
        // it implements expects a value back.
        activity.openRecordBook(item.getBookId(), found -> {
            BookLabelLauncher.INSTANCE.startBookLabel(activity, (BookEntity) found, label);
            return KotlinUnit.INSTANCE;
        });
    }
}

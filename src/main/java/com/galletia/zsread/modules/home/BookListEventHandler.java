/*
 * Sends a one-argument callback to one of twelve static BookListFragment handlers, chosen by
 * classId. The argument is cast to the type that handler takes: Integer, TimelineProgress,
 * BookGroupView, View, BookGroupEntity, BookEditModeEvent, BookEditActionEvent, AloudTimeEvent,
 * AloudCloseEvent or Boolean. Pairing a classId with a source of another type therefore raises
 * ClassCastException. The handlers' results are returned as given.
 */
package com.galletia.zsread.modules.home;

import android.view.View;

import com.galletia.zsread.database.entity.BookGroupEntity;
import com.galletia.zsread.event.bean.AloudCloseEvent;
import com.galletia.zsread.event.bean.AloudTimeEvent;
import com.galletia.zsread.event.bean.BookEditActionEvent;
import com.galletia.zsread.event.bean.BookEditModeEvent;
import com.galletia.zsread.modules.tts.TimelineProgress;

import home.model.BookGroupView;

public final class BookListEventHandler implements u6.b_2 {
    public final int classId;
    public final BookListFragment bookListFragment;

    public BookListEventHandler(BookListFragment bookListFragment, int classId) {
        this.classId = classId;
        this.bookListFragment = bookListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        BookListFragment bookListFragment = this.bookListFragment;
        switch (i) {
            case 0:
                // The Integer stays boxed, so a null value reaches the handler instead of failing
                // here.
                return BookListFragment.onLifecycleStart$lambda$1(bookListFragment, (Integer) obj);
            case 1:
                return BookListFragment.refreshOnListenSwitch$lambda$3(bookListFragment, (TimelineProgress) obj);
            case 2:
                return BookListFragment.onGroupSelected$lambda$2(bookListFragment, (BookGroupView) obj);
            case 3:
                // Cases 3, 4 and 5 take the clicked View.
                return BookListFragment.initIoListener$lambda$2(bookListFragment, (View) obj);
            case 4:
                return BookListFragment.refreshOnListenSwitch$lambda$5(bookListFragment, (View) obj);
            case 5:
                return BookListFragment.refreshOnListenSwitch$lambda$6(bookListFragment, (View) obj);
            case 6:
                return BookListFragment.showGroupListPopup$lambda$1(bookListFragment, (BookGroupEntity) obj);
            case 7:
                return BookListFragment.initIoListener$lambda$0(bookListFragment, (BookEditModeEvent) obj);
            case 8:
                return BookListFragment.initIoListener$lambda$1(bookListFragment, (BookEditActionEvent) obj);
            case 9:
                return BookListFragment.refreshOnListenSwitch$lambda$1(bookListFragment, (AloudTimeEvent) obj);
            case 10:
                return BookListFragment.initIoListener$lambda$3(bookListFragment, (AloudCloseEvent) obj);
            // Any classId above 10, or below 0, lands here and must carry a Boolean, which is
            // passed on still boxed.
            default:
                return BookListFragment.refreshOnListenSwitch$lambda$0(bookListFragment, (Boolean) obj);
        }
    }
}

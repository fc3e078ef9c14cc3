/*
 * Sends a one-argument callback to one of ten static BookFragment handlers, chosen by classId at
 * construction. invoke casts its argument to the type the chosen handler takes, so each instance
 * must be wired to a matching source: a Boolean for edit status, one of three event types, or a
 * clicked View for the title bar and the menu items. The handler's return value is passed back
 * unchanged.
 */
package com.galletia.zsread.modules.home;

import android.view.View;

import com.galletia.zsread.event.bean.BookCountChangeEvent;
import com.galletia.zsread.event.bean.BookSelectEvent;
import com.galletia.zsread.event.bean.HomeTabChangeEvent;

public final class BookFragmentEventHandler implements u6.b_2 {
    public final int classId;
    public final BookFragment bookFragment;

    public BookFragmentEventHandler(BookFragment bookFragment, int classId) {
        this.classId = classId;
        this.bookFragment = bookFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        BookFragment bookFragment = this.bookFragment;
        switch (i) {
            case 0:
                // A null Boolean throws NullPointerException when it is unboxed here.
                return BookFragment.onEditStatusChanged(bookFragment, ((Boolean) obj).booleanValue());
            case 1:
                return BookFragment.onHomeTabChanged(bookFragment, (HomeTabChangeEvent) obj);
            case 2:
                return BookFragment.onBookCountChanged(bookFragment, (BookCountChangeEvent) obj);
            case 3:
                return BookFragment.onBookSelected(bookFragment, (BookSelectEvent) obj);
            case 4:
                // Cases 4 to 9 all expect the clicked View.
                return BookFragment.initTitleBar$lambda$0(bookFragment, (View) obj);
            case 5:
                return BookFragment.refreshHomeMenu$lambda$0(bookFragment, (View) obj);
            case 6:
                return BookFragment.refreshHomeMenu$lambda$1(bookFragment, (View) obj);
            case 7:
                return BookFragment.refreshHomeMenu$lambda$2(bookFragment, (View) obj);
            case 8:
                return BookFragment.refreshHomeMenu$lambda$3(bookFragment, (View) obj);
            // Every classId from 9 upward, and any negative one, reaches refreshHomeMenu$lambda$4.
            default:
                return BookFragment.refreshHomeMenu$lambda$4(bookFragment, (View) obj);
        }
    }
}

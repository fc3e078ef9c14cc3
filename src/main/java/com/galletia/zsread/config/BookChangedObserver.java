/*
 * Observer that casts each emitted value to BookChangedEvent and hands it to
 * ZSReadStarter.onBookChanged; a value of another type throws ClassCastException.
 */
package com.galletia.zsread.config;

import androidx.lifecycle.Observer;

import com.galletia.zsread.event.bean.BookChangedEvent;

public final class BookChangedObserver implements Observer {
	@Override
	public final void onChanged(Object it) {
		BookChangedEvent bookChangedEvent = (BookChangedEvent) it;
		ZSReadStarter.onBookChanged(bookChangedEvent);
	}
}

/*
 * Binds a PageDecorator to a ReadBookView and adds no behaviour beyond the superclass.
 */
package com.galletia.zsread.modules.book.wrap;

import app.reader.menu.PageDecorator;

public final class ReadBookViewHelper extends PageDecorator {
    public ReadBookViewHelper(ReadBookView readBookView) {
        super(readBookView);
    }
}

/*
 * Carries a book id and an int, so that invoke can later run one of six static calls spread over
 * BookChapterDao_Impl, BookDao_Impl, BookGroupDao_Impl and DownloadTaskDao_Impl. It holds no DAO
 * instance, because each target takes only the id, the int and the argument.
 */
package com.galletia.zsread.database.dao;

import u6.b_2;
import sqlite.a_2;

public final class BookIdIntAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final String bookId;
    public final int value;

    /**
     * Both constructors store the same three fields and differ only in parameter order, so
     * BookIdIntAction(5, "x", 1) and BookIdIntAction("x", 5, 1) build equal actions.
     */
    public BookIdIntAction(int value, String bookId, int kind) {
        this.kind = kind;
        this.bookId = bookId;
        this.value = value;
    }

    public BookIdIntAction(String bookId, int value, int kind) {
        this.kind = kind;
        this.bookId = bookId;
        this.value = value;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kind 0 goes to BookChapterDao_Impl, kinds 1 to 3 to BookDao_Impl, and 4 to
        // BookGroupDao_Impl. Kind 5, or any other value, goes to
        // DownloadTaskDao_Impl.findTaskAction.
        switch (this.kind) {
            case 0:
                return BookChapterDao_Impl.queryChapter(this.bookId, this.value, (a_2) connection);
            case 1:
                return BookDao_Impl.runUpdateBookState(this.bookId, this.value, (a_2) connection);
            case 2:
                return BookDao_Impl.runUpdateBookFlag(this.bookId, this.value, (a_2) connection);
            case 3:
                return BookDao_Impl.runUpdateBookType(this.bookId, this.value, (a_2) connection);
            case 4:
                return BookGroupDao_Impl.runUpdateGroupOrder(this.bookId, this.value, (a_2) connection);
            default:
                return DownloadTaskDao_Impl.findTaskAction(this.bookId, this.value, (a_2) connection);
        }
    }
}

/*
 * Lets a chapter list report a tapped chapter to its host and ask the host which chapter index is
 * being read.
 */
package com.galletia.zsread.modules.book.adapter;

import com.galletia.zsread.database.entity.BookChapterEntity;

public interface ChapterSelectListener {

    /** 章节点击 */
    void clickChapter(BookChapterEntity chapter);

    /** 当前正在阅读的章节 index */
    int getDurChapterIndex();
}

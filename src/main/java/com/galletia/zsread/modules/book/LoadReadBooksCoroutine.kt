package com.galletia.zsread.modules.book

// 加载已读完的书籍（按年筛选）
internal suspend fun BookWallActivity.loadReadBooks(){
    // Suspends while the flow runs; each emission refreshes the wall and its years.
    bookRepository.findReaded().collect(BookWallYearCollector(this))
}

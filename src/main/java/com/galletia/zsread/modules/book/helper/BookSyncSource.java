package com.galletia.zsread.modules.book.helper;

import com.galletia.zsread.config.StoragePaths;
import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.modules.dialog.FileTaskFunction;
import com.galletia.zsread.sync.file.FileSyncManager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class BookSyncSource {

    /**
     * Volatile, so a value set on one thread is visible to others.
     */
    public static volatile ConverterJobState sharedState;

    // One batch state for the whole app: its scope outlives the screens that start batches.
    static {
        sharedState = new ConverterJobState(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())));
    }
    /**
     * The batch that runs now (BatchActionLauncher sets it while its job runs), or null: the cloud
     * library leaves the failures of its books to the batch summary.
     */
    public static volatile ConverterJobState tracker;
    public static final BookSyncSource INSTANCE = new BookSyncSource();
    public static final BookSyncSource secondaryInstance = new BookSyncSource();

    public BookSyncSource() {
    }

    public Object fetchContent(BookEntity book, BatchAction batchAction, Continuation<Object> loader) {
        // Ordinal 0 syncs through FileSyncManager and 1 scans the book directory on IO. Any other
        // value throws NoWhenBranchException.
        int i = batchAction.ordinal();
        if (i != 0) {
            if (i != 1) {
                throw new NoWhenBranchMatchedException();
            } else {
                String bookDir = (String) StoragePaths.INSTANCE.getBookDirLazy().getValue();
                return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> ScanBookFileCoroutineKt.scanBookFile(book, bookDir, cont), loader);
            }
        } else {
            FileSyncManager manager = FileSyncManager.INSTANCE;
            String bookId = book.getId();
            // 仅在云同步已启动时执行同步
            if (manager.getSyncEnabled().get() && manager.getSyncScope() != null) {
                return new BookSyncController(manager.getBookStateFlow(bookId), manager.getRunningState()).syncBook(bookId, new FileTaskFunction(bookId, 1), loader);
            }
        }
        // This is reached when sync is off or has no service, and callers get this fixed message
        // instead of a sync result.
        return "\u4e91\u540c\u6b65\u672a\u542f\u52a8";
    }
}

/*
 * Handles the end of a blob conversion on one of two paths chosen by kind. Both paths first remove
 * the task's id from the shared tasks map, then call loadBook, so a finished id no longer accepts
 * chunks.
 */
package com.galletia.zsread.modules.browser.helper;

import io.reactivex.functions.Consumer;

public final class ChunkResultConsumer implements Consumer {
    public final int kind;
    public final BlobDownloadJsInterface owner;
    public final BlobChunkTask task;

    public ChunkResultConsumer(BlobDownloadJsInterface blobDownloadJsInterface, BlobChunkTask blobChunkTask, int kind) {
        this.kind = kind;
        this.owner = blobDownloadJsInterface;
        this.task = blobChunkTask;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 is the success path: the converted string goes straight to loadBook.
                String str = (String) obj;
                BlobDownloadJsInterface.tasks.remove(Long.valueOf(this.task.id));
                this.owner.activity.loadBook(str);
                return;
            // Any other kind is the error path: it prints the Throwable's stack trace and loads an
            // empty string, the same result as an unknown id in concatChunkData.
            default:
                ((Throwable) obj).printStackTrace();
                BlobDownloadJsInterface.tasks.remove(Long.valueOf(this.task.id));
                this.owner.activity.loadBook("");
                return;
        }
    }
}

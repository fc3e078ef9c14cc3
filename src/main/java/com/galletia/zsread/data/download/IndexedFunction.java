/*
 * Turns one callback type into several unrelated handlers: invoke casts its argument to the type
 * the chosen kind needs and returns the result of a static method on DocxToEpub,
 * BookConvertHelper, DownloadHelper or DownloadWorker.
 */
package com.galletia.zsread.data.download;

import com.galletia.zsread.database.entity.BookHighlightEntity;
import com.galletia.zsread.database.entity.DownloadRecordEntity;

public final class IndexedFunction implements callback.BooleanCallback {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0 to 6 each have their own case; any other kind, negative included, falls to
        // resolveRealFileName, so an out-of-range kind still runs and expects a String.
        switch (kind) {
            case 0:
                // Kinds 0 and 1 both take a Paragraph; they differ only in the method called.
                return DocxToEpub.renderParagraph((DocxToEpub.Paragraph) value);
            case 1:
                return DocxToEpub.paragraphText((DocxToEpub.Paragraph) value);
            case 2:
                return BookConvertHelper.formatHighlightEntry((BookHighlightEntity) value);
            case 3:
                // A value of another type makes the cast throw ClassCastException, as in every
                // case here.
                return DownloadHelper.ignoreProgress((Integer) value);
            case 4:
                return DownloadWorker.onBookParseError((Throwable) value);
            case 5:
                return DownloadWorker.onRenameError((Throwable) value);
            case 6:
                return DownloadWorker.ignoreRecordEntity((DownloadRecordEntity) value);
            default:
                return DownloadWorker.resolveRealFileName((String) value);
        }
    }
}

/*
 * Receives the media scanner's completion and passes a message prefix, the scanned path and a tag
 * to a helper, while the content Uri is ignored.
 */
package com.galletia.zsread.modules.book.helper;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        com.google.android.gms.internal.mlkit_language_id_common.I_2.y("notifyMediaStore. path = ", path, "BookConverterHelper");
    }
}

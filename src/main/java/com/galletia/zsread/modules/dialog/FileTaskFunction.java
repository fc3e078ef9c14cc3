/*
 * Runs one of two actions on a stored string, chosen by classId. Case 0 shows the string as a
 * toast. Any other id uses it as the key for FileSyncManager: it records a new
 * DownloadingState(str, 0) and then calls checkSyncDownload with the same string.
 */
package com.galletia.zsread.modules.dialog;

import com.galletia.zsread.sync.file.DownloadingState;
import com.galletia.zsread.sync.file.FileSyncManager;
import com.galletia.zsread.utils.ToastHelper;

import g6.C_2;

public final class FileTaskFunction implements u6.a_2 {
    public final int classId;
    public final String value;

    public FileTaskFunction(String value, int classId) {
        this.classId = classId;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Object kotlinUnit = C_2.a;
        String str = this.value;
        switch (i) {
            case 0:
                ToastHelper.showToast(str);
                return kotlinUnit;
            default:
                FileSyncManager fileSyncManager = FileSyncManager.INSTANCE;
                // The state is set before checkSyncDownload runs, and both calls use the same key.
                FileSyncManager.setDownloadingState(str, new DownloadingState(str, 0));
                FileSyncManager.checkSyncDownload(str);
                return kotlinUnit;
        }
    }
}

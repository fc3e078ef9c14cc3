/*
 * Compares UploadTask priorities through E_2.b, passing the second task's priority first, the
 * reverse of argument order.
 */
package com.galletia.zsread.sync.file;

import java.util.Comparator;

/* Orders upload tasks by descending priority. */
public final class FileSyncItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return com.google.android.gms.internal.mlkit_language_id_common.E_2.b(((UploadTask) obj2).priority, ((UploadTask) obj).priority);
    }
}

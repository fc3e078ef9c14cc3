/*
 * Compares two file-path strings by the files' last-modified times, passing the second path's time
 * to E_2.b before the first's. Arguments that are not Strings fail the casts.
 */
package com.galletia.zsread.utils;

import java.io.File;
import java.util.Comparator;

/**
 * 按照文件修改日期进行排序
 */
public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String root2 = (String) second;
        Long b = new File(root2).lastModified();
        String root1 = (String) first;
        return com.google.android.gms.internal.mlkit_language_id_common.E_2.b(b, new File(root1).lastModified());
    }
}

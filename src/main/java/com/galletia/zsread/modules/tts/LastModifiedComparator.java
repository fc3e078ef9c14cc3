/*
 * Orders File objects by passing both files' lastModified() times to E_2.b and returning its
 * result; any non-File argument fails the cast with ClassCastException.
 */
package com.galletia.zsread.modules.tts;

import com.google.android.gms.internal.mlkit_language_id_common.E_2;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return E_2.b(((File) o1).lastModified(),
            ((File) o2).lastModified());
    }
}

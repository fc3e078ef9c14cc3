/*
 * Compares two DataSyncNode objects by the Integer each one's name maps to in
 * SyncManager.INSTANCE.getDependenciesByName(), handing the pair to E_2.b in argument order.
 */
package com.galletia.zsread.sync.data;

import com.google.android.gms.internal.mlkit_language_id_common.E_2;

import java.util.Comparator;

/* Orders sync nodes by their registered priority; unregistered nodes go last. */
public final class DataSyncTaskPriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int intValue;
        DataSyncNode it = (DataSyncNode) obj;
        Integer num = (Integer) SyncManager.INSTANCE.getDependenciesByName().get(it.getName());
        // A name absent from the map counts as Integer.MAX_VALUE, so an unregistered node compares
        // as holding the largest int.
        if (num == null) {
            num = Integer.MAX_VALUE;
        }
        DataSyncNode other = (DataSyncNode) obj2;
        Integer num2 = (Integer) SyncManager.INSTANCE.getDependenciesByName().get(other.getName());
        if (num2 == null) {
            intValue = Integer.MAX_VALUE;
        } else {
            intValue = num2;
        }
        return E_2.b(num, intValue);
    }
}

package com.galletia.zsread.sync.data;

import com.galletia.zsread.database.entity.SyncDirtyEntity;

import g6.C_2;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;

/* Schedules an upload for every sync node that has dirty entries. */
public final class DataSyncFlowCollector implements FlowCollector {
    public static final DataSyncFlowCollector INSTANCE = new DataSyncFlowCollector();

    @Override
    public final Object emit(Object obj, l6.e_2 continuation) {
        // obj must be a List of SyncDirtyEntity; any other element type fails with
        // ClassCastException in the loop below.
        Iterable list = (List) obj;
        ArrayList arrayList = new ArrayList(h6.q_2.k(list, 10));
        for (SyncDirtyEntity syncDirtyEntity : (Iterable<SyncDirtyEntity>) list) {
            arrayList.add(syncDirtyEntity.getSyncName());
        }
        Iterable names = h6.n_2.t(arrayList);
        SyncManager manager = SyncManager.INSTANCE;
        for (String str : (Iterable<String>) names) {
            DataSyncNode dataSyncNode = (DataSyncNode) SyncManager.nodesByName.get(str);
            // Names with no entry in nodesByName are skipped; each other name enqueues one upload.
            if (dataSyncNode != null) {
                SyncManager.enqueueSync(new UploadDirtyCoroutine(dataSyncNode, str, null));
            }
        }
        return C_2.a;
    }
}

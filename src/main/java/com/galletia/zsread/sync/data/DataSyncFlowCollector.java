/*
 * Receives lists of dirty sync entries and queues one upload per distinct sync name that has a
 * node registered in SyncManager.INSTANCE. Names are gathered first, then looked up, and each
 * upload is enqueued as a function rather than run inside emit.
 */
package com.galletia.zsread.sync.data;

import com.galletia.zsread.database.entity.SyncDirtyEntity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/* Schedules an upload for every sync node that has dirty entries. */
public final class DataSyncFlowCollector implements FlowCollector<List<SyncDirtyEntity>> {
    public static final DataSyncFlowCollector INSTANCE = new DataSyncFlowCollector();

    @Override
    public final Object emit(List<SyncDirtyEntity> list, Continuation<? super Unit> continuation) {
        // A LinkedHashSet drops repeats and keeps first-seen order, so names A, B, A give two
        // lookups, A then B; an empty list enqueues nothing.
        Set<String> names = new LinkedHashSet<>();
        for (SyncDirtyEntity syncDirtyEntity : list) {
            names.add(syncDirtyEntity.getSyncName());
        }
        SyncManager manager = SyncManager.INSTANCE;
        for (String str : names) {
            DataSyncNode dataSyncNode = manager.getNodesByName().get(str);
            // Names with no node in the map are skipped without error.
            if (dataSyncNode != null) {
                Function1<Continuation<? super Unit>, Object> upload =
                        c -> UploadDirtyCoroutine.INSTANCE.run(str, dataSyncNode, c);
                manager.enqueueSync(upload);
            }
        }
        return Unit.INSTANCE;
    }
}

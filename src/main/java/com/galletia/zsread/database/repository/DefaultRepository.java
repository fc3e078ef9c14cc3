package com.galletia.zsread.database.repository;

import java.util.List;

public final class DefaultRepository extends SyncManager {

    public DefaultRepository(u6.a_2 daoProvider, K5.a_2 api, M5.a_2 mapper, String onConflict, List uniqueColumns) {
        // This passes all five arguments to SyncManager unchanged and adds no behaviour.
        super(daoProvider,  api,mapper,onConflict,uniqueColumns);
    }
}

/*
 * Adds nothing to SyncManager: its constructor passes the DAO supplier, SyncApi, EntityConverter,
 * onConflict string and unique column list straight through, in the same order.
 */
package com.galletia.zsread.database.repository;

import com.galletia.zsread.sync.api.SyncApi;

import java.util.List;

import data.convert.EntityConverter;
import kotlin.jvm.functions.Function0;

public final class DefaultRepository extends SyncManager {

    public DefaultRepository(Function0<?> daoProvider, SyncApi<?> api, EntityConverter mapper, String onConflict, List<String> uniqueColumns) {
        super(daoProvider,  api,mapper,onConflict,uniqueColumns);
    }
}

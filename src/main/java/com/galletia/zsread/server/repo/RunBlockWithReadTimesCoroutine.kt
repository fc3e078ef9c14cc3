/*
 * Invokes block with readTimes, on whatever dispatcher the caller uses.
 */
package com.galletia.zsread.server.repo

import com.galletia.zsread.database.entity.ReadDailyEntity

internal suspend fun runBlockWithReadTimes(block: (List<ReadDailyEntity>) -> Unit, readTimes: List<ReadDailyEntity>) {
    block.invoke(readTimes)
}

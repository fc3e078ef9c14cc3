/*
 * Suspending wrapper that just delegates to DailyTimeApi.requestDailyChanged.
 */
package com.galletia.zsread.server.repo

suspend fun requestDailyTimeChanged() {
    DailyTimeApi.requestDailyChanged()
}

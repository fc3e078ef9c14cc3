/*
 * Suspending entry point that passes the given Context to ZSReadStarter.asyncInitConfig.
 */
package com.galletia.zsread.config

import android.content.Context

suspend fun initConfig(app: Context){
    ZSReadStarter.asyncInitConfig(app)
}

/*
 * Posts the activity's current queryEvent on the LiveEventBus channel keyed by ImportQueryEvent's
 * JVM class name.
 */
package com.galletia.zsread.modules.imports

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.file.ImportQueryEvent
import kotlin.reflect.jvm.jvmName

internal fun FileSelectActivity.postImportQuery() {
    LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.jvmName).post(queryEvent)
}

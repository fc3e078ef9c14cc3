/*
 * Adapts Callback2 to a DAO dispatcher, passing each result, null included, straight through.
 */
package com.galletia.zsread.download

import app.download.Callback2
import com.galletia.zsread.database.dao.DaoCallbackDispatcher

class CallbackAdapter(private val dispatcher: DaoCallbackDispatcher) : Callback2 {
    override fun call(result: Any?) {
        dispatcher.invoke(result)
    }
}

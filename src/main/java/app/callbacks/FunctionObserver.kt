/*
 * Adapts a plain function to a LiveData Observer; every functionId value reaches the lone else
 * branch, so each change calls the function. Equality and hashCode follow the wrapped function, so
 * two wrappers around the same function compare equal.
 */
package app.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver : Observer<Any?>, FunctionAdapter{

    val functionId: Int

    val function : (Any?) -> Unit

    constructor(functionId: Int, function : (Any?) -> Unit) {
        this.functionId = functionId
        this.function = function
    }

    override fun onChanged(value: Any?) {
        when(functionId) {
            else -> function(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?) : Boolean {
        return when(functionId) {
            else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

/*
 * Wraps a one-argument function as a LiveData Observer and picks the callback type to cast it to
 * by kind. onChanged, getFunctionDelegate and hashCode all cast delegate to the type that kind
 * selects, and kind 0 and every value outside 1 to 3 share the plain-function cast. equals
 * compares the unwrapped delegates of any other Observer that is also a FunctionAdapter, so two
 * wrappers around the same function compare equal and hash alike. If delegate is not of the type
 * that kind names, each of these calls throws ClassCastException.
 */
package app.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

import app.rx.ActionDispatcher
import com.galletia.zsread.modules.setting.SettingCallback
import com.galletia.zsread.modules.setting.ThemeCallback

// region base
class ObserverDelegate(
    val kind: Int, // 0-4
    val delegate: Function1<*, *>,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Kind only decides the cast; every branch passes value straight to the delegate and discards
     * what it returns.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (delegate as (Any?) -> Any?).invoke(value)
            1 -> (delegate as ActionDispatcher).invoke(value)
            2 -> (delegate as SettingCallback).invoke(value)
            3 -> (delegate as ThemeCallback).invoke(value)
            else -> (delegate as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Kind 4 and any other value map to the read stack's click handler, a plain function.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> delegate as (Any?) -> Any?
        1 -> delegate as ActionDispatcher
        2 -> delegate as SettingCallback
        3 -> delegate as ThemeCallback
        else -> delegate as (Any?) -> Any?
    }

    /**
     * All five branches run the same test, so equality rests only on the unwrapped delegates and
     * never on kind.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            1 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            2 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            3 -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
            else -> {
                other is Observer<*> &&
                        other is FunctionAdapter &&
                        getFunctionDelegate() == other.getFunctionDelegate()
            }
        }
    }

    /**
     * Hashing the delegate itself keeps hashCode consistent with equals, which also compares
     * delegates; the cast only checks the type.
     */
    override fun hashCode() = when (kind) {
        0 -> (delegate as (Any?) -> Any?).hashCode()
        1 -> (delegate as ActionDispatcher).hashCode()
        2 -> (delegate as SettingCallback).hashCode()
        3 -> (delegate as ThemeCallback).hashCode()
        else -> (delegate as (Any?) -> Any?).hashCode()
    }
} // endregion

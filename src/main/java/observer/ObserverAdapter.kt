package observer

import androidx.lifecycle.Observer

/** An event observer that hands each value to [callback]. */
class ObserverAdapter<T>(private val kind: Int, private val callback: (Any?) -> Any?) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}

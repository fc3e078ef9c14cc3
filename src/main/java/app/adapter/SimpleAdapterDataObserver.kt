package app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter observer that treats every change as a whole-list change: range updates, inserts,
 * removals and moves all call [onChanged], so a subclass keeps one place (an empty hint, a count)
 * in step with the adapter however it was notified.
 */
open class SimpleAdapterDataObserver : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {}

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        onChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onChanged()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onChanged()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onChanged()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onChanged()
    }
}

package com.galletia.zsread.modules.website

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表监听事件
 */
class WebsiteAdapterObserver(val target: Any, val mode: Int) : s0.T_2() {

    /**
     * In mode 2, e tracks the wrapped adapter's item count. Positions are shifted by d.b(target)
     * for the outer adapter, e.g. an offset of 3 and an insert at 0 notify position 3.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        when (mode) {
            2 -> {//包装的子适配器，加上偏移后通知外层适配器
                target as s0.J_2
                target.e += itemCount
                target.d.a.notifyItemRangeInserted(positionStart + target.d.b(target), itemCount)
                // Re-evaluation runs only when the count is above zero and the policy is
                // PREVENT_WHEN_EMPTY.
                if (target.e > 0 && target.c.getStateRestorationPolicy() == s0.P_2.PREVENT_WHEN_EMPTY)
                    target.d.a()
            }
            3 -> {//RecyclerView：记录待处理的更新
                target as RecyclerView
                target.k(null)
                val adapterHelper = target.e
                val pendingUpdates = adapterHelper.b
                // Ranges of zero or fewer items are dropped without queuing an update or
                // requesting layout.
                if (itemCount < 1) {
                } else {
                    // Op code 1 goes with flag bit 1; removal uses 2, change 4 and move 8. This
                    // way f holds the OR of every kind of pending update.
                    pendingUpdates.add(adapterHelper.h(1, positionStart, itemCount, null))
                    adapterHelper.f = adapterHelper.f or 1
                    // Only the first queued update schedules a pass, and later ones join that same
                    // batch.
                    if (pendingUpdates.size == 1) {
                        postLayoutUpdate()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        when (mode) {
            2 -> {//包装的子适配器，加上偏移后通知外层适配器
                target as s0.J_2
                target.e -= itemCount
                target.d.a.notifyItemRangeRemoved(positionStart + target.d.b(target), itemCount)
                // After removal, re-evaluation runs only when the count has fallen to zero.
                if (target.e < 1 && target.c.getStateRestorationPolicy() == s0.P_2.PREVENT_WHEN_EMPTY)
                    target.d.a()
            }
            3 -> {//RecyclerView：记录待处理的更新
                target as RecyclerView
                target.k(null)
                val adapterHelper = target.e
                val pendingUpdates = adapterHelper.b
                if (itemCount < 1) {
                } else {
                    pendingUpdates.add(adapterHelper.h(2, positionStart, itemCount, null))
                    adapterHelper.f = adapterHelper.f or 2
                    if (pendingUpdates.size == 1) {
                        postLayoutUpdate()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        when (mode) {
            2 -> {//包装的子适配器，加上偏移后通知外层适配器
                target as s0.J_2
                target.d.a.notifyItemRangeChanged(positionStart + target.d.b(target), itemCount, null)
            }
            else -> {}
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        when (mode) {
            2 -> {//包装的子适配器，加上偏移后通知外层适配器
                target as s0.J_2
                target.d.a.notifyItemRangeChanged(positionStart + target.d.b(target), itemCount, payload)
            }
            3 -> {//RecyclerView：记录待处理的更新
                target as RecyclerView
                target.k(null)
                val adapterHelper = target.e
                val pendingUpdates = adapterHelper.b
                if (itemCount < 1) {
                } else {
                    pendingUpdates.add(adapterHelper.h(4, positionStart, itemCount, payload))
                    adapterHelper.f = adapterHelper.f or 4
                    if (pendingUpdates.size == 1) {
                        postLayoutUpdate()
                    }
                }
            }
            else -> super.onItemRangeChanged(positionStart, itemCount, payload)
        }
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        when (mode) {
            2 -> {//包装的子适配器，加上偏移后通知外层适配器
                target as s0.J_2
                val offset = target.d.b(target)
                // Both positions get the same offset. itemCount is not forwarded.
                target.d.a.notifyItemMoved(fromPosition + offset, toPosition + offset)
            }
            3 -> {//RecyclerView：记录待处理的更新
                target as RecyclerView
                target.k(null)
                val adapterHelper = target.e
                val pendingUpdates = adapterHelper.b
                // A move to the same position is ignored.
                if (fromPosition == toPosition) {
                } else {
                    // For moves the third argument carries toPosition, not a count.
                    pendingUpdates.add(adapterHelper.h(8, fromPosition, toPosition, null))
                    adapterHelper.f = adapterHelper.f or 8
                    if (pendingUpdates.size == 1) {
                        postLayoutUpdate()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * When both t and s are set, the update runnable is posted for the next animation frame.
     * Otherwise A is marked and a full layout is requested.
     */
    fun postLayoutUpdate() {
        target as RecyclerView
        if (target.t && target.s) {
            val updateRunnable = target.i
            target.postOnAnimation(updateRunnable)
        } else {
            target.A = true
            target.requestLayout()
        }
    }

    override fun onStateRestorationPolicyChanged() {
        when (mode) {
            2 -> {//包装的子适配器
                target as s0.J_2
                target.d.a()
            }
            3 -> {//RecyclerView
                target as RecyclerView
                if (target.d == null) {
                } else {
                    val adapter = target.m
                    if (adapter != null) {
                        // 策略序号 1：有数据时才重新布局；序号 2：不重新布局；其余直接重新布局
                        val ordinal = adapter.c.ordinal
                        if (if (ordinal != 1) ordinal != 2 else adapter.itemCount > 0) {
                            target.requestLayout()
                        }
                    }
                }
            }
            else -> super.onStateRestorationPolicyChanged()
        }
    }
    
    /**
     * Modes 0 and 1 hide the title-bar right action while the list is empty, and after 500 ms they
     * run a follow-up.
     */
    override fun onChanged() {
        when (mode) {
            0 -> {//MyFavoriteActivity
                target as MyFavoriteActivity
                target.titleBar.setRightTextVisible(!target.myFavoriteAdapter.isEmpty())
                if (target.myFavoriteAdapter.isEmpty()) {
                    target.timeDelay(500L, MyFavoriteThunk(target, 2))
                }
            }
            1 -> {//WebsiteHistoryActivity
                target as WebsiteHistoryActivity
                target.titleBar.setRightImageVisible(!target.websiteHistoryAdapter.isEmpty())
                if (target.websiteHistoryAdapter.isEmpty()) {
                    target.timeDelay(500L, WebsiteHistoryAction(target, 4))
                }
            }
            2 -> {//包装的子适配器，刷新外层适配器
                target as s0.J_2
                // e is resynced from the wrapped adapter before notifying, because a full change
                // can alter the count by any amount.
                target.e = target.c.getItemCount()
                target.d.a.notifyDataSetChanged()
                target.d.a()
            }
            else -> {//RecyclerView：数据整体变化
                target as RecyclerView
                target.k(null)
                // g0.f and Z(true) are applied first. requestLayout follows only when e.g()
                // returns false.
                target.g0.f = true
                target.Z(true)
                if (!target.e.g()) {
                    target.requestLayout()
                }
            }
        }
    }

}

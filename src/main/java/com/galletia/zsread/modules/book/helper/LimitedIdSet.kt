package com.galletia.zsread.modules.book.helper

/**
 * 限制长度的 ID 集合。
 *
 * 当集合大小达到 50 时，[tryAdd] 拒绝新元素，集合不会无限增长。
 *
 注意事项：
 - 超出容量时不清空，只是不再加入新 ID；已加入的 ID 持续有效
 - 仅保存在内存中，不持久化
 */
class LimitedIdSet {
    /** 已加入的 ID 集合，使用 LinkedHashSet 保持插入顺序 */
    val ids = LinkedHashSet<String>()

    /**
     * 尝试将 [id] 加入集合。
     * @return true 表示加入成功；
     *         false 表示 ID 已存在或集合已满。
     */
    fun tryAdd(id: String): Boolean {
        // Duplicates and IDs past 50 both return false. tryAdd never evicts earlier IDs to make
        // room.
        return if (ids.contains(id) || ids.size >= 50) {
            false
        } else {
            ids.add(id)
        }
    }
}

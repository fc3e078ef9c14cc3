package pool

/**
 * Simple (non-synchronized) pool of objects.
 */
open class SimpleObjectPool<T> : ObjectPool<T> {
    /** The buffer in which we store our pooled objects.  */
    private var mPool: Array<Any?>

    /** The current index into the pooled objects, pointing at first free position.  */
    private var mPoolSize: Int

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size. Must be > 0.
     *
     * @exception IllegalArgumentException If the max pool size is less than or equal to zero.
     */
    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        mPool = arrayOfNulls(maxPoolSize)
        mPoolSize = 0
    }

    constructor(){
        // Default capacity is 256.
        mPool = arrayOfNulls(256)
        mPoolSize = 0
    }

    /**
     * LIFO: returns the most recently released instance, or null when empty.
     */
    public override fun acquire(): T? {
        if (mPoolSize > 0) {
            val lastPooledIndex = mPoolSize - 1
            val instance = mPool[lastPooledIndex] as T
            mPool[lastPooledIndex] = null
            mPoolSize--
            return instance
        }
        return null
    }

    public override fun release(instance: T?): Boolean {
        // Identity check over pooled items, linear in the pool size.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When full the instance is not kept and false is returned.
        if (mPoolSize < mPool.size) {
            // A null instance throws here only when there is room.
            mPool[mPoolSize] = instance!!
            mPoolSize++
            return true
        }
        return false
    }

    private fun isInPool(instance: T?): Boolean {
        for (i in 0..<mPoolSize) {
            if (mPool[i] === instance) {
                return true
            }
        }
        return false
    }

    /**
     * Skips the duplicate check; drops the instance when full.
     */
    open fun pushUnchecked(instance: T) {
        // Adds the instance without checking whether it is already pooled.
        if (mPoolSize < mPool.size) {
            mPool[mPoolSize] = instance
            mPoolSize++
        }
    }
}

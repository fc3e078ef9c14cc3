package pool

/**
 * acquire and release share one lock, so the duplicate scan and the store happen together.
 */
class SynchronizedPool<T> : SimpleObjectPool<T> {
    // Lock used to synchronize operations on the pool
    private val lock = Any()

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size. Must be > 0.
     *
     * @exception IllegalArgumentException If the max pool size is less than or equal to zero.
     */
    constructor(maxPoolSize: Int) : super(maxPoolSize)

    public override fun release(instance: T?): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    public override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}

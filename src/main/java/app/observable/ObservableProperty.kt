package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<T>(
    private var value: T
) : MutableProperty<T> {

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T {
        return value
    }

    /**
     * If beforeChange returns false, the value stays and afterChange is skipped. oldValue is read
     * first so both callbacks see the same previous value.
     */
    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }

    /**
     * 变更前
     * @param property KProperty<*>
     * @param oldValue T
     * @param newValue T
     * @return Boolean 是否执行变更并回调变更后
     */
    protected abstract fun beforeChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ): Boolean

    /**
     * 变更后的回调
     * @param property KProperty<*>
     * @param oldValue T
     * @param newValue T
     */
    protected open fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ) {
    }

}

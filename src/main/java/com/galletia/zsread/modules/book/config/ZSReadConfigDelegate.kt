/*
 * Property delegate that reads and writes a value on the proxy's actual config by reflection,
 * matching the property by name. When that property is missing or null it returns the default. A
 * write that changes the value also raises ZSReadConfig.refreshFlag to at least the delegate's
 * refresh level. The reflected property is cached per delegate instance, so each instance serves
 * the first property name it resolves.
 */
package com.galletia.zsread.modules.book.config

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

abstract class ZSReadConfigDelegate<V : Any>(private val defaultValue: V,private val refreshLevel: Int) : ReadWriteProperty<ZSReadConfigProxy, V> {
    private var cachedProperty: KMutableProperty1<Any, Any?>? = null

    // Looks up the mutable property of the same name on the actual config and caches it
    private fun findProperty(propertyName: String): KMutableProperty1<Any, Any?>? {
        // This is a lock-free fast path; the synchronized block checks again, so concurrent first
        // calls resolve the property only once.
        cachedProperty?.let { return it }
        return synchronized(this) {
            cachedProperty ?: run {
                val clazz = (this as ReaderConfigProxyHolder).configProxy.actualConfig::class
                @Suppress("UNCHECKED_CAST")
                val property = clazz.memberProperties
                    .firstOrNull { it.name == propertyName } as? KMutableProperty1<Any, Any?>
                // A missing or non-mutable property leaves the cache null, so later calls search
                // again.
                property?.apply { isAccessible = true }.also { cachedProperty = it }
            }
        }
    }

    override fun getValue(thisRef: ZSReadConfigProxy, property: KProperty<*>): V {
        // If the property cannot be found, this returns defaultValue, and setValue then only
        // compares and does nothing else.
        val value = findProperty(property.name)?.get((this as ReaderConfigProxyHolder).configProxy.actualConfig) ?: defaultValue
        @Suppress("UNCHECKED_CAST")
        val result = value as V
        if (ZSConfig.isDebug()) {
            property.name
            value.toString()
        }
        return result
    }

    override fun setValue(thisRef: ZSReadConfigProxy, property: KProperty<*>, value: V) {
        // A write equal to the current value returns early, so a no-op write never raises
        // refreshFlag.
        val oldValue = getValue(thisRef, property)
        if (oldValue == value) {
            ZSConfig.isDebug()
            return
        }

        val prop = findProperty(property.name)
        if (prop != null) {
            prop.set((this as ReaderConfigProxyHolder).configProxy.actualConfig, value)
            // 设置刷新等级
            val flag = when (refreshLevel) {
                // Level 10 assumes Int values: when neither the old nor the new value is 100 the
                // flag is 2, otherwise it is 4. For example, 80 to 90 gives 2 and 80 to 100 gives
                // 4.
                10 -> {
                    val newValue = value as Int
                    if ((oldValue as Int) != 100 && newValue != 100) 2 else 4
                }
                else -> refreshLevel

            }
            // The flag only rises; a lower level never replaces a higher one that is still
            // pending.
            ZSReadConfig.apply { if (refreshFlag < flag) refreshFlag = flag }
            if (ZSConfig.isDebug()) {
                n0_2.debug("zsConfig. name = ${prop.name}, value = $value", "ZSReadConfigProperty")
            }
        }
    }
}

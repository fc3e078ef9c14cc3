package app.observable;

import kotlin.reflect.KProperty;

/**
 * A read-write property interface compatible with Kotlin delegated properties.
 * @param <T> value type
 */
public interface MutableProperty<T> extends ReadableProperty<T> {
    /**
     * @param thisRef  the property's receiver
     * @param property reflection descriptor for the delegated property
     * @param value    the value to set
     */
    void setValue(Object thisRef, KProperty<?> property, T value);
}

package app.observable;

import kotlin.reflect.KProperty;

/**
 * A read-only property interface compatible with Kotlin delegated properties.
 * @param <T> value type
 */
public interface ReadableProperty<T> {
    /**
     * @param thisRef  the property's receiver
     * @param property reflection descriptor for the delegated property
     * @return the property's current value
     */
    T getValue(Object thisRef, KProperty<?> property);
}

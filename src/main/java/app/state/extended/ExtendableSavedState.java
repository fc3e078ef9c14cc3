/*
 * Saved state that stores a map of string keys to Bundles after the parent's state. The map is
 * written as a count, then a key array, then a Bundle array, and read back in that same order.
 */
package app.state.extended;

import app.compat.StartScrollBlock;

import app.state.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import maps.IndexedMap;

/**
 * Saved state that keeps named Bundles next to the super state.
 */
public final class ExtendableSavedState extends AbsSavedState {

    public final IndexedMap states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new IndexedMap(0);
    }

    /**
     * The reads must follow writeToParcel exactly: super state, count, keys, then Bundles.
     */
    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        final int size = source.readInt();
        final String[] keys = new String[size];
        source.readStringArray(keys);
        final Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        states = new IndexedMap(size);
        for (int i = 0; i < size; i++) {
            // Keys and Bundles are paired by index. For example, keys[1] gets values[1].
            states.put(keys[i], values[i]);
        }
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The count goes first so the reader can size both arrays before reading them.
        final int size = states.size();
        dest.writeInt(size);
        final String[] keys = new String[size];
        final Bundle[] values = new Bundle[size];
        for (int i = 0; i < size; i++) {
            // Keys and values are cast back to String and Bundle, so an entry of any other type
            // throws ClassCastException here.
            keys[i] = (String) states.keyAt(i);
            values[i] = (Bundle) states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new StartScrollBlock(9);
}

/*
 * Parcel creator whose kind fixes which saved state it rebuilds and which array type it makes; the
 * plain createFromParcel goes through the loader version with a null loader.
 */
package app.compat;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.AbsSavedState;
import app.state.extended.ExtendableSavedState;

/**
 * Reads saved states back from a parcel: kind 8 gives AbsSavedState.EMPTY_STATE (whose parcel
 * holds no super state), any other kind an ExtendableSavedState.
 */
public final class StartScrollBlock implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StartScrollBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 8:
                // Consumes the super-state slot; the shared EMPTY_STATE carries none, so a
                // non-null value is refused rather than silently dropped.
                if (source.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            default:
                return new ExtendableSavedState(source, loader);
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        // The element type follows kind, so an array can hold only the states this creator builds.
        return kind == 8 ? new AbsSavedState[size] : new ExtendableSavedState[size];
    }
}

package app.state;

import app.compat.StartScrollBlock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base saved state that carries the Parcelable state of the parent class.
 */
public abstract class AbsSavedState implements Parcelable {
    /**
     * Kept as null by the Parcelable constructor below, so it is written to a parcel as a null
     * Parcelable.
     */
    public static final AbsSavedState EMPTY_STATE = new AbsSavedState() {
    };

    /**
     * Rejects a null super state; EMPTY_STATE is stored as null.
     */
    public AbsSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // EMPTY_STATE is kept as null, so it is written to the parcel as a null Parcelable.
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    public final Parcelable superState;

    /**
     * Constructor used to make the EMPTY_STATE singleton
     */
    public AbsSavedState() {
        superState = null;
    }

    /**
     * Constructor called by derived classes when creating their SavedState objects
     */
    public AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // A null read back becomes EMPTY_STATE, so superState is never null after unparceling.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }

    public static final Creator<AbsSavedState> CREATOR = new StartScrollBlock(8);
}

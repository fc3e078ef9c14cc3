/*
 * Marker type for objects that are both Parcelable and Serializable.
 */
package app.download;

import android.os.Parcelable;

import java.io.Serializable;

public interface ParcelableSerializable extends Parcelable, Serializable {
}

package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.media2.ImageBucket;
import app.media2.MediaFile;

/**
 * The Parcelable creator of the media picker's items: kind 13 reads an ImageBucket, any other kind
 * a MediaFile.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return kind == 13 ? new ImageBucket(source) : new MediaFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 13 ? new ImageBucket[size] : new MediaFile[size];
    }
}

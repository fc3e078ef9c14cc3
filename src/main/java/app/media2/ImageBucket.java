/*
 * Holds one image bucket row (id, content Uri, display name, item count) as an immutable value. It
 * can be built from a Cursor or passed between components through a Parcel, and writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package app.media2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreatorFactory;

public final class ImageBucket implements Parcelable {
    public final String bucketId;
    public final Uri    uri;
    public final String displayName;
    public final long   count;

    public ImageBucket(String bucketId, Uri uri, String displayName, long count) {
        this.bucketId = bucketId;
        this.uri = uri;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Buckets whose id is the string "-1" count as unknown; a null bucketId is not unknown.
     */
    public static final String unknownBucketId = String.valueOf(-1);

    public final boolean isUnknownBucket() {
        return unknownBucketId.equals(bucketId);
    }

    // Parcelable implementation
    public static final Parcelable.Creator<ImageBucket> CREATOR = new ParcelCreatorFactory(13);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel p, int flags) {
        // Field order here must match the Parcel constructor below, which reads the same four
        // values back in this sequence.
        p.writeString(this.bucketId);
        p.writeParcelable(this.uri, 0);
        p.writeString(this.displayName);
        p.writeLong(this.count);
    }

    public ImageBucket(Parcel p) {
        this.bucketId = p.readString();
        this.uri = p.readParcelable(Uri.class.getClassLoader());
        this.displayName = p.readString();
        this.count = p.readLong();
    }

    public static ImageBucket fromCursor(Cursor c) {
        // A null uri column is parsed from an empty string rather than passed on as null.
        final String uri = c.getString(c.getColumnIndex("uri"));

        return new ImageBucket(
                c.getString(c.getColumnIndex("bucket_id")),
                Uri.parse(uri == null ? "" : uri),
                c.getString(c.getColumnIndex("bucket_display_name")),
                c.getLong(c.getColumnIndex("count"))
        );
    }
}

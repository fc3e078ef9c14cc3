/*
 * Represents one media store item by id, mime type, size and duration, and derives its content Uri
 * from the mime type. Instances are built from a media store Cursor or restored from a Parcel.
 * They compare by value across all five fields, so they can serve as keys in sets and maps.
 */
package app.media2;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import app.matisse.resid.MediaType;
import parcel.ParcelCreatorFactory;

/** Media store item */
public final class MediaFile implements Parcelable {
    public final long   id;
    public final String mimeType;
    public final Uri    contentUri;
    public final long   size;
    public final long   duration;

    /**
     * Create MediaFile
     *
     * @param id          Media id
     * @param mimeType    MimeType
     * @param size        Size
     * @param duration    Duration
     */
    public MediaFile(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        // The base collection is chosen by mime type: images when MediaType.isImage accepts it,
        // otherwise videos when MediaType.isVideo does, otherwise the external Files collection.
        // The id is then appended, so id 42 with an image type yields the images content Uri
        // ending in /42.
        this.contentUri = ContentUris.withAppendedId(
                MediaType.isImage(mimeType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                        MediaType.isVideo(mimeType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                                MediaStore.Files.getContentUri("external"), id);
        this.size = size;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument fails the instanceof test, so equals(null) is false.
        if (!(obj instanceof MediaFile)) return false;

        MediaFile other = (MediaFile) obj;
        return this.id == other.id &&
                (this.mimeType != null ? this.mimeType.equals(other.mimeType) : other.mimeType == null) &&
                (this.contentUri != null ? this.contentUri.equals(other.contentUri) : other.contentUri == null) &&
                this.size == other.size &&
                this.duration == other.duration;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier, so equal instances hash
        // equally; a null mimeType simply adds nothing to the hash.
        int hashCode = 1;

        hashCode = 31 * hashCode + Long.valueOf(this.id).hashCode();
        if (null != this.mimeType) hashCode = 31 * hashCode + this.mimeType.hashCode();
        hashCode = 31 * hashCode + this.contentUri.hashCode();
        hashCode = 31 * hashCode + Long.valueOf(this.size).hashCode();
        hashCode = 31 * hashCode + Long.valueOf(this.duration).hashCode();

        return hashCode;
    }

    // Parcelable implementation
    public static final Parcelable.Creator<MediaFile> CREATOR = new ParcelCreatorFactory(14);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel p, int flags) {
        // Write order must match the Parcel constructor; the Uri is written as a Parcelable and
        // read back with the Uri class loader.
        p.writeLong(this.id);
        p.writeString(this.mimeType);
        p.writeParcelable(this.contentUri, 0);
        p.writeLong(this.size);
        p.writeLong(this.duration);
    }

    public MediaFile(Parcel p) {
        this.id = p.readLong();
        this.mimeType = p.readString();
        this.contentUri = p.readParcelable(Uri.class.getClassLoader());
        this.size = p.readLong();
        this.duration = p.readLong();
    }

    public static MediaFile fromCursor(Cursor c) {
        // Reads the id, mime type, size and duration columns; the content Uri is not read but
        // rebuilt by the constructor.
        return new MediaFile(
                c.getLong(c.getColumnIndex(MediaStore.MediaColumns._ID)),
                c.getString(c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                c.getLong(c.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                c.getLong(c.getColumnIndex(MediaStore.MediaColumns.DURATION))
        );
    }
}

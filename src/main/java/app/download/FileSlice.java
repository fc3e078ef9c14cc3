/*
 * Describes one byte range of a file that is split into slicingCount slices, along with how many
 * of its bytes have been downloaded. Every field but downloaded is fixed at construction, while
 * downloaded is updated in place as progress arrives. Equality, hashing and toString take all five
 * fields into account. Two slices covering the same range with different progress are therefore
 * not equal.
 */
package app.download;

import com.google.android.gms.internal.mlkit_language_id_common.I_2;

import navigation.ActivityNavigator;

public final class FileSlice {
    public long downloaded;
    public final long endBytes;
    public final int id;
    public final int slicingCount;
    public final long startBytes;

    public FileSlice(int id, int slicingCount, long startBytes, long endBytes, long downloaded) {
        this.id = id;
        this.slicingCount = slicingCount;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.downloaded = downloaded;
    }

    public final long getEndBytes() {
        return this.endBytes;
    }

    public final int getId() {
        return this.id;
    }

    public final int getSlicingCount() {
        return this.slicingCount;
    }

    public final long getStartBytes() {
        return this.startBytes;
    }

    /**
     * Exact equality: startBytes 1000, endBytes 2000 and downloaded 1000 give 2000 == 2000, so the
     * slice is complete; downloaded 999 or 1001 both report incomplete.
     */
    public final boolean isComplete() {
        return this.startBytes + this.downloaded == this.endBytes;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof FileSlice) {
            FileSlice other = (FileSlice) object;
            if (this.id != other.id) {
                return false;
            }
            if (this.slicingCount != other.slicingCount) {
                return false;
            }
            if (this.startBytes != other.startBytes) {
                return false;
            }
            if (this.endBytes != other.endBytes) {
                return false;
            }
            if (this.downloaded != other.downloaded) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Because downloaded feeds the hash, a slice used as a key in a hash-based set or map must not
     * have its progress changed while stored there, or lookups will miss it.
     */
    public final int hashCode() {
        int hash = Integer.hashCode(this.id) * 31;
        int combined = ActivityNavigator.combineLong(
                ActivityNavigator.combineLong(ActivityNavigator.combineInt(this.slicingCount, hash, 31), this.startBytes, 31),
                this.endBytes, 31);
        return Long.hashCode(this.downloaded) + combined;
    }

    public final String toString() {
        long downloaded = this.downloaded;
        StringBuilder stringBuilder = org.conscrypt.a_2.d(this.id, this.slicingCount, "FileSlice(id=", ", position=", ", startBytes=");
        stringBuilder.append(this.startBytes);
        I_2.B(stringBuilder, ", endBytes=", this.endBytes, ", downloaded=");
        return ActivityNavigator.appendLast(stringBuilder, downloaded, ")");
    }
}

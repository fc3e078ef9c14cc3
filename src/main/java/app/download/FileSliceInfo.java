/*
 * Pairs the number of slices a file is split into with the byte length of each slice, as an
 * immutable value compared field by field.
 */
package app.download;

public final class FileSliceInfo {
    public final long bytesPerFileSlice;
    public final int slicingCount;

    public FileSliceInfo(int slicingCount, long bytesPerFileSlice) {
        this.slicingCount = slicingCount;
        this.bytesPerFileSlice = bytesPerFileSlice;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof FileSliceInfo) {
            FileSliceInfo other = (FileSliceInfo) object;
            if (this.slicingCount != other.slicingCount) {
                return false;
            }
            if (this.bytesPerFileSlice != other.bytesPerFileSlice) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Standard 31-multiplier combination: slicingCount 4 and bytesPerFileSlice 1024 give 4 * 31 +
     * 1024 = 1148. Both fields enter the hash, so equal objects produce equal hashes.
     */
    public final int hashCode() {
        int hash = Integer.hashCode(this.slicingCount) * 31;
        long bytes = this.bytesPerFileSlice;
        int bytesHash = Long.hashCode(bytes);
        return hash + bytesHash;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("FileSliceInfo(slicingCount=");
        stringBuilder.append(this.slicingCount);
        stringBuilder.append(", bytesPerFileSlice=");
        stringBuilder.append(this.bytesPerFileSlice);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}

/*
 * Immutable pair of a read status and a manual-reading flag with value equality, component
 * accessors and copy.
 */
package com.galletia.zsread.modules.book.helper;

// 写入完成时的阅读状态及手动阅读标记
public final class FinishWriteState {

    public final int readStatus;

    public final boolean manualReading;

    public FinishWriteState(int readStatus, boolean manualReading) {
        this.readStatus = readStatus;
        this.manualReading = manualReading;
    }

    public final int component1() {
        return readStatus;
    }

    public final boolean component2() {
        return manualReading;
    }

    public final FinishWriteState copy(int readStatus, boolean manualReading) {
        return new FinishWriteState(readStatus, manualReading);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FinishWriteState)) {
            return false;
        }
        FinishWriteState finishWriteState = (FinishWriteState) other;
        if (readStatus != finishWriteState.readStatus) {
            return false;
        }
        return manualReading == finishWriteState.manualReading;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(readStatus) * 31;
        // The hash is 31 × readStatus plus the Boolean hash, which is 1231 for true and 1237 for
        // false: readStatus 2 with true gives 62 + 1231 = 1293.
        return Boolean.hashCode(manualReading) + hash;
    }

    @Override
    public final String toString() {
        // Prints with the label FinishWrite, not the class name.
        return "FinishWrite(readStatus=" + readStatus + ", manualReading=" + manualReading + ")";
    }
}

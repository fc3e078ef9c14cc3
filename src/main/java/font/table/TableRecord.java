/*
 * Holds a 4-byte tag and a file offset for one font table; both constructors leave the offset at
 * 0.
 */
package font.table;

/**
 * Typeface Table record
 */
public final class TableRecord {
    /**
     * 标签名称
     */
    public final byte[] tag = new byte[4];
    /**
     * 该表的文件偏移量
     */
    public long offset;

    public TableRecord() {}

    public TableRecord(int i) {
        offset = 0L;
    }
}

/*
 * Value type for font table names, with three predefined constants. equals, hashCode and toString
 * all use only the name string, so a new instance built with "name" equals NAME and works as the
 * same map key.
 */
package font.table;

/**
 * 字体表类型
 */
public final class FontTableType {
    /**
     * 名称
     */
    public final String value;

    /**
     * Public, so names beyond the constants can be created; value must be non-null because equals
     * and hashCode call methods on it.
     */
    public FontTableType(String value) {
        this.value = value;
    }

    /**
     * 表目录
     */
    public static final FontTableType TABLE_DIRECTORY = new FontTableType("tableDirectory");

    /**
     * naming table，命名表
     */
    public static final FontTableType NAME = new FontTableType("name");

    /**
     * OS/2表
     */
    public static final FontTableType OS2 = new FontTableType("OS/2");

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FontTableType)) {
            return false;
        }
        return value.equals(((FontTableType) obj).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}

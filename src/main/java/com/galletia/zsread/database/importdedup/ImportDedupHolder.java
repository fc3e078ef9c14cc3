/*
 * Shared static slots: a volatile database name, a volatile BookImportDedupDatabase and one lock
 * object.
 */
package com.galletia.zsread.database.importdedup;

/**
 * 导入去重数据库的单例持有者。
 */
public abstract class ImportDedupHolder {

    public static volatile String databaseName;
    public static volatile BookImportDedupDatabase database;
    public static final Object lock = new Object();
}

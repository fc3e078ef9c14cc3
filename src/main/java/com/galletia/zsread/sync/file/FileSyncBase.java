/*
 * Declares an abstract class with no members, so it cannot itself be instantiated.
 */
package com.galletia.zsread.sync.file;

public abstract class FileSyncBase {
}

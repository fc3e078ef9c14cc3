/*
 * Declares no methods, so implementing it requires no code.
 */
package com.galletia.zsread.download;

public interface DownloadCallback {
}

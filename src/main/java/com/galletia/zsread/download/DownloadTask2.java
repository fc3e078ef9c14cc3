/*
 * Abstract task type; subclasses supply a string tag and an integer priority.
 */
package com.galletia.zsread.download;

abstract public class DownloadTask2 {

	abstract public String getTag();

	abstract public int getPriority();
}

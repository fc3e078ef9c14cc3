/*
 * Subclass of BaseMiss that supplies code -101 and a fixed message.
 */
package com.galletia.zsread.data.miss

class FileNotFoundMiss : BaseMiss(-101, "\u6587\u4ef6\u672a\u627e\u5230")

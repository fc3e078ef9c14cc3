/*
 * Subclass of BaseMiss that supplies code -103 and a fixed message.
 */
package com.galletia.zsread.data.miss

class BookTypeMismatchMiss : BaseMiss(-103, "\u6587\u4ef6\u683c\u5f0f\u4e0e\u6269\u5c55\u540d\u4e0d\u7b26")

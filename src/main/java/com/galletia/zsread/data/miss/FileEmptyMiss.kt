/*
 * Subclass of BaseMiss that supplies code -100 and a fixed message.
 */
package com.galletia.zsread.data.miss

class FileEmptyMiss : BaseMiss(-100, "\u6587\u4ef6\u5185\u5bb9\u4e3a\u7a7a")

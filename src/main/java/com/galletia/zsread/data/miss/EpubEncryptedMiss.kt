/*
 * Subclass of BaseMiss that supplies code -102 and a fixed message.
 */
package com.galletia.zsread.data.miss

class EpubEncryptedMiss : BaseMiss(-102, "\u8fd9\u672c\u4e66\u5df2\u52a0\u5bc6\uff0c\u65e0\u6cd5\u6253\u5f00\u3002\u8bf7\u4f7f\u7528\u672a\u52a0\u5bc6\u7684 EPUB\u3002")

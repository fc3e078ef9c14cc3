/*
 * Unchecked RuntimeException subclass with no message, cause or extra fields.
 */
package com.galletia.zsread.data.miss

class TokenRetryMiss : RuntimeException()

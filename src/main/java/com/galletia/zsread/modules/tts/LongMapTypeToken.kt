/*
 * Gives Gson the full generic type of a string-to-long map when deserializing.
 */
package com.galletia.zsread.modules.tts

import com.google.gson.reflect.TypeToken

class LongMapTypeToken : TypeToken<Map<String, Long>>()

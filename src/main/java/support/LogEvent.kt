package support

import com.google.android.gms.internal.mlkit_translate.G5_2

/** A usage event handed to the ML Kit event logger. */
class LogEvent(val event: G5_2)

package app.pdf.crop

/** The PDF reader's light settings: custom brightness, following the system, seeded once, night. */
data class PdfLightState(
    val customLight: Int,
    val followSystemLight: Boolean,
    val lightSeeded: Boolean,
    val darkMode: Boolean,
)

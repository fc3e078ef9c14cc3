package reader.animation

/** How a released page turn plays out: whether it turns, from and to which progress, and for how long. */
data class AnimationParams(
    val isTurnOver: Boolean,
    val startProgress: Float,
    val endProgress: Float,
    val duration: Long,
)

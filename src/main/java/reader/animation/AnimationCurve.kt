package reader.animation

/**
 * 松手后判断翻页还是回弹、以及动画时长的参数。
 * 得分 = 拖动进度 × [baseWeight] + 速度因子 × [velocityWeight]；不低于 [lowerBound] 翻页，不高于 [upperBound] 回弹，
 * 介于两者之间时快滑（速度达 [flingThreshold]）顺着拉动方向，慢滑看进度是否达 [progressThreshold]。
 * 时长限制在 [minDuration]..[maxDuration] 毫秒。
 */
data class AnimationCurve(
    val baseWeight: Float = 0.4f,
    val velocityWeight: Float = 0.6f,
    val upperBound: Float = 0.15f,
    val lowerBound: Float = 0.32f,
    val maxDuration: Long = 600L,
    val minDuration: Long = 300L,
    val velocityDivisor: Float = 3000f,
    val flingThreshold: Float = 1000f,
    val minVelocity: Float = 1000f,
    val progressThreshold: Float = 0.5f,
)

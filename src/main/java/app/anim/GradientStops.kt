package app.anim

/**
 * The colour stops of a gradient read from XML: the colours and, when given, their offsets
 * (0..1); without offsets the colours are spread evenly.
 */
class GradientStops(@JvmField val colors: IntArray, @JvmField val offsets: FloatArray?) {

    /** The stops of the gradient's <item> children, in order. */
    constructor(colors: List<Int>, offsets: List<Float>) : this(colors.toIntArray(), offsets.toFloatArray())

    /** A three-colour gradient: start, center at the middle, end. */
    constructor(startColor: Int, centerColor: Int, endColor: Int) :
        this(intArrayOf(startColor, centerColor, endColor), floatArrayOf(0f, 0.5f, 1f))

    /** A two-colour gradient from start to end. */
    constructor(startColor: Int, endColor: Int) : this(intArrayOf(startColor, endColor), floatArrayOf(0f, 1f))
}

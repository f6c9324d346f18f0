package g1

/**
 * Stands for ConstraintLayout's measure of one widget (BasicMeasure.Measure, minified): the
 * horizontal and vertical behaviours [a] and [b] (a DimensionBehaviour, FIXED once
 * rewritten), the dimensions [c] and [d] asked for, the measured width [e], height [f] and
 * baseline [g], whether there is a baseline [h], whether the solver must run again [i], and the
 * measure strategy [j].
 */
class b_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Int = 0
    @JvmField var d: Int = 0
    @JvmField var e: Int = 0
    @JvmField var f: Int = 0
    @JvmField var g: Int = 0
    @JvmField var h: Boolean = false
    @JvmField var i: Boolean = false
    @JvmField var j: Int = 0
}

package flingmath

/**
 * The curve of a fling over its duration: at each fraction of the time, the fraction of the distance
 * covered and how fast it is being covered, sampled at 100 points.
 */
object FlingSpline {

    /** A point of the curve: the distance covered so far and the speed, both as fractions. */
    class Point(val distanceCoefficient: Float, val velocityCoefficient: Float)

    private const val SAMPLES = 100
    private const val INFLEXION = 0.35f
    private const val START_TENSION = 0.5f
    private const val END_TENSION = 1.0f
    private const val P1 = START_TENSION * INFLEXION
    private const val P2 = 1.0f - END_TENSION * (1.0f - INFLEXION)

    private val positions = FloatArray(SAMPLES + 1).also { positions ->
        var xMin = 0.0f
        for (i in 0 until SAMPLES) {
            val alpha = i.toFloat() / SAMPLES
            var xMax = 1.0f
            var x: Float
            var coef: Float
            // Bisection for the x of the Bézier curve whose time is alpha.
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f
                coef = 3.0f * x * (1.0f - x)
                val tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x
                if (kotlin.math.abs(tx - alpha) < 1E-5) break
                if (tx > alpha) xMax = x else xMin = x
            }
            positions[i] = coef * ((1.0f - x) * START_TENSION + x) + x * x * x
        }
        positions[SAMPLES] = 1.0f
    }

    /** The point of the curve at [time], a fraction of the duration from 0 to 1. */
    @JvmStatic
    fun splineTimes(time: Float): Point {
        val index = (SAMPLES * time).toInt()
        if (index >= SAMPLES) {
            return Point(1.0f, 0.0f)
        }
        val tInf = index.toFloat() / SAMPLES
        val tSup = (index + 1).toFloat() / SAMPLES
        val dInf = positions[index]
        val velocity = (positions[index + 1] - dInf) / (tSup - tInf)
        return Point(dInf + (time - tInf) * velocity, velocity)
    }
}

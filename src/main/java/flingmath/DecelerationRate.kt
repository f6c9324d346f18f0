package flingmath

import kotlin.math.ln

/** How a fling slows down: the exponent of the scroll deceleration curve, ln(0.78) / ln(0.9). */
object DecelerationRate {

    @JvmField
    val rate: Double = ln(0.78) / ln(0.9)
}

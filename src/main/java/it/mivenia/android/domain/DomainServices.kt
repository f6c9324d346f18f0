package it.mivenia.android.domain

import boundsbuilder.LatLngBoundsBuilder
import circles.CircleShapes

/** The geometry helpers of the domain. */
object DomainServices {

    /** Computes the shapes of circular search areas. */
    @JvmStatic
    fun circleCalculator(): CircleShapes = CircleShapes

    /** A new builder of the bounds that hold a set of positions. */
    @JvmStatic
    fun boundsCalculator(): LatLngBoundsBuilder = LatLngBoundsBuilder()
}

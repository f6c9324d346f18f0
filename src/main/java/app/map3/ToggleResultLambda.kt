/*
 * Picks the filter: a non-null mode other than Circle2 gives AdDetailCompanion(minutes), while
 * null or Circle2 gives RadiusRange(radius).
 */
package app.map3

import transport.mode.Circle2
import transport.mode.TransportMode

class ToggleResultLambda : suspend (Int, Int, TransportMode?) -> FilterBase {
    override suspend fun invoke(radius: Int, minutes: Int, mode: TransportMode?): FilterBase {
        return if (mode != null && mode !is Circle2) {
            AdDetailCompanion(minutes)
        } else {
            RadiusRange(radius)
        }
    }
}

package conversion

import events.PointerInputEventData
import platform.PositionCalculator
import sparse.LongSparseMap

/**
 * Stands for Compose's converter of platform pointer events (minified name): keeps the pointers
 * that are down in [activePointers] and turns an event into the changes of each pointer.
 */
interface PointerEventConverter {

    val activePointers: LongSparseMap

    fun convert(event: PointerInputEventData, positionCalculator: PositionCalculator): PointerChanges
}

/** The changes of one pointer event, by pointer id, in [a]. */
class PointerChanges(@JvmField val a: LongSparseMap)

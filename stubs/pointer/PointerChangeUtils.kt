package pointer

import geometry.Offsets

/** Stands for Compose's helpers on pointer changes (minified name). */
object PointerChangeUtils {

    /** Whether the pointer went down with this change. */
    @JvmStatic
    fun changedToDown(change: PointerChange): Boolean = !change.previousPressed && change.pressed

    @JvmStatic
    fun typeEquals(type: Int, other: Int): Boolean = type == other

    /**
     * How far the pointer moved, packed as an offset; a consumed change counts as no move unless
     * [ignoreConsumed].
     */
    @JvmStatic
    fun positionChange(change: PointerChange, ignoreConsumed: Boolean): Long {
        if (!ignoreConsumed && change.isConsumed()) return 0L
        val dx = Offsets.getX(change.position) - Offsets.getX(change.previousPosition)
        val dy = Offsets.getY(change.position) - Offsets.getY(change.previousPosition)
        return (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

/*
 * Holds the density, layout direction, canvas and packed size a draw scope works with, and
 * compares, hashes and prints them as a value made of those four fields.
 */
package app.drawing2

import geometry.Size
import graphics.Canvas2
import unit.Density
import unit.LayoutDirection

class DrawParams {
    /**
     * These lateinit fields throw if they are read before being set, so equals, hashCode and
     * toString need all three to be assigned.
     */
    lateinit var density: Density
    lateinit var layoutDirection: LayoutDirection
    lateinit var canvas: Canvas2

    @JvmField
    var size: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DrawParams) {
            return false
        }
        if (density != other.density) {
            return false
        }
        if (layoutDirection != other.layoutDirection) {
            return false
        }
        if (canvas != other.canvas) {
            return false
        }
        // The packed sizes are compared through Size.areEqual rather than directly.
        if (!Size.areEqual(size, other.size)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with a multiplier of 31, matching the fields
        // equals checks.
        var result = density.hashCode() * 31
        result = (layoutDirection.hashCode() + result) * 31
        result = (canvas.hashCode() + result) * 31
        return size.hashCode() + result
    }

    override fun toString(): String {
        return "DrawParams(density=" + density + ", layoutDirection=" + layoutDirection +
            ", canvas=" + canvas + ", size=" + Size.asString(size) + ")"
    }
}

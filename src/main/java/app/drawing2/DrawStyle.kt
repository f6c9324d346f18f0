package app.drawing2

import unit.Density

/**
 * How a draw call paints its shape: filled ([Fill]) or outlined ([Stroke]).
 */
sealed class DrawStyle {

    companion object {
        /**
         * The density a draw scope starts with: one pixel per dp and a font scale of 1.
         */
        @JvmField
        val defaultDensity: Density = object : Density {
            override val density = 1.0f
            override val fontScale = 1.0f
        }
    }
}

/**
 * Paints the inside of the shape.
 */
class Fill private constructor() : DrawStyle() {

    companion object {
        @JvmField
        val INSTANCE = Fill()
    }
}

/**
 * Paints the outline of the shape. Cap and join are the paint's codes: cap 0 butt, 1 round,
 * 2 square; join 0 miter, 1 round, 2 bevel.
 */
class Stroke(
    val width: Float,
    val miter: Float,
    val cap: Int,
    val join: Int,
) : DrawStyle()

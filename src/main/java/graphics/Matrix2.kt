package graphics

import androidx.compose.ui.graphics.Matrix

/** Edits a 4x4 transform held as 16 floats, in the order that Compose's [Matrix] keeps them. */
object Matrix2 {

    /** Makes [values] the identity transform. */
    @JvmStatic
    fun reset(values: FloatArray) {
        Matrix(values).reset()
    }

    /** Moves the transform in [values] by [x], [y]. */
    @JvmStatic
    fun translate(values: FloatArray, x: Float, y: Float) {
        Matrix(values).translate(x, y, 0f)
    }
}

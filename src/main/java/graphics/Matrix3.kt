package graphics

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom

/** Copies Android's 3x3 matrices into 4x4 transforms. */
object Matrix3 {

    /** Writes [matrix] into [values] as a 4x4 transform. */
    @JvmStatic
    fun setFrom(matrix: android.graphics.Matrix, values: FloatArray) {
        Matrix(values).setFrom(matrix)
    }
}

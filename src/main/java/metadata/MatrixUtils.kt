package metadata

import androidx.compose.ui.graphics.Matrix

/** Products of 4x4 transforms held as 16 floats. */
object MatrixUtils {

    /** Makes [target] the product [target] × [other], as Compose multiplies its matrices. */
    @JvmStatic
    fun multiplyInPlace(target: FloatArray, other: FloatArray) {
        val product = Matrix(target)
        product *= Matrix(other)
    }
}

package metadata

import android.view.View

/** Computes the transform from a view's coordinates to its window's. */
interface MatrixToWindowCalculator {

    /** Writes into [matrix] (16 floats) the transform from [view]'s coordinates to the window's. */
    fun calculateMatrixToWindow(view: View, matrix: FloatArray)
}

package interpolation

import android.graphics.Path
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** Builds the easing curves of the motion attributes. */
object Interpolators {

    /** The cubic Bézier curve from (0, 0) to (1, 1) with control points (x1, y1) and (x2, y2). */
    @JvmStatic
    fun cubic(x1: Float, y1: Float, x2: Float, y2: Float): Interpolator =
        PathInterpolatorCompat.create(x1, y1, x2, y2)

    /** The curve that [path] draws from (0, 0) to (1, 1). */
    @JvmStatic
    fun fromPath(path: Path): Interpolator = PathInterpolatorCompat.create(path)
}

// Stands for Compose's spring spec (androidx.compose.animation.core.spring) as compiled code calls
// it: bit 0 of [defaults] leaves the damping ratio at its default and bit 2 the visibility
// threshold; the stiffness is always the default one.
package animation

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec

object AnimationSpecs {

    @JvmStatic
    fun spring(dampingRatio: Float, defaults: Int, visibilityThreshold: Any?): SpringSpec<Any?> =
        androidx.compose.animation.core.spring(
            if ((defaults and 1) != 0) Spring.DampingRatioNoBouncy else dampingRatio,
            Spring.StiffnessMedium,
            if ((defaults and 4) != 0) null else visibilityThreshold,
        )
}

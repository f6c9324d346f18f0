// Stands for Compose's vector converters (androidx.compose.animation.core.VectorConverter) under
// the name that the code uses: [offset] animates an Offset as two floats.
package animation

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.geometry.Offset

object Converters {

    @JvmField
    val offset: TwoWayConverter<Offset, AnimationVector2D> = Offset.VectorConverter
}

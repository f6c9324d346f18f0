// Stands for Compose's default shape of a background, under the name that the compiled code gives it.
package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object Shapes {

    @JvmField
    val DEFAULT: Shape = RectangleShape
}

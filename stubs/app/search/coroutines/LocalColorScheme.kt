// Stands for Compose Material's LocalContentColor under the name that the compiled code uses:
// [contentColor] is the colour that content is drawn in, and [packed] gives the packed value of
// the (boxed) colour that it holds, which Java code can't unbox.
package app.search.coroutines

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

object LocalColorScheme {

    @JvmField
    val contentColor: ProvidableCompositionLocal<Color> = LocalContentColor

    @JvmStatic
    fun packed(color: Any): Long = (color as Color).value.toLong()
}

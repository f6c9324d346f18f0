// Stands for Compose Material's MaterialTheme as compiled code calls it, with the composer that it
// holds: a null typography or shapes keeps the theme's own.
package material

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

object ThemeWrapper {

    @JvmStatic
    fun apply(
        colors: PaletteColors,
        typography: Typography?,
        shapes: Shapes?,
        content: Function2<Composer, Int, Any?>,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            MaterialTheme(
                colors.colors,
                typography ?: MaterialTheme.typography,
                shapes ?: MaterialTheme.shapes,
            ) {
                content.invoke(currentComposer, 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

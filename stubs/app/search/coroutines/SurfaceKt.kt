// Stands for Compose Material's SurfaceKt as compiled Java code calls it, with the composer that it
// holds: [surface] emits a Surface of the shape, the packed colour and content colour, the border
// and the elevation in dp; bit 4 of defaults leaves the border at the library's default (none).
// The changed flags are those of the caller's arguments; the Surface call compares them itself.
package app.search.coroutines

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object SurfaceKt {

    @JvmStatic
    fun surface(
        modifier: Modifier?,
        shape: Shape,
        color: Long,
        contentColor: Long,
        border: BorderStroke?,
        elevation: Float,
        content: Function2<*, *, *>,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val body: @Composable () -> Unit = {
            Surface(
                modifier ?: Modifier,
                shape,
                Color(color.toULong()),
                Color(contentColor.toULong()),
                if ((defaults and 16) != 0) null else border,
                elevation.dp,
                content as @Composable () -> Unit,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/*
 * Calls Material's Card, taking Card's default for each argument whose defaults bit is set.
 */
package material

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Stands for Compose Material's Card as compiled code calls it: each bit of [defaults] (from bit 1
 * on) tells that the matching argument was left out and takes the card's default.
 */
object Cards {

    @JvmStatic
    fun card(
        modifier: Modifier,
        shape: Shape?,
        enabled: Boolean,
        border: BorderStroke?,
        backgroundColor: Long,
        contentColor: Long,
        elevation: Float,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            val background = if (defaults and 16 != 0) MaterialTheme.colors.surface else Color(backgroundColor.toULong())
            Card(
                modifier = modifier,
                shape = if (defaults and 2 != 0 || shape == null) MaterialTheme.shapes.medium else shape,
                backgroundColor = background,
                contentColor = if (defaults and 32 != 0) contentColorFor(background) else Color(contentColor.toULong()),
                border = if (defaults and 8 != 0) null else border,
                elevation = if (defaults and 64 != 0) 1.dp else elevation.dp,
            ) {
                // Unlike Material's Card, this stub drops the content when disabled and bit 4 is
                // clear.
                if (enabled || defaults and 4 != 0) {
                    content.invoke(currentComposer, 0)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

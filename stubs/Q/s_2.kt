package Q

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Stands for Compose Material's ButtonDefaults as compiled composables call it, with the composer
 * that they hold: [a] gives the button colours from packed colour values, [b] the elevation with
 * the given resting elevation in dp and the library's defaults for the other states.
 */
object s_2 {

    @JvmStatic
    fun a(
        background: Long,
        content: Long,
        disabledBackground: Long,
        disabledContent: Long,
        composer: Composer,
    ): ButtonColors = composed(composer) {
        ButtonDefaults.buttonColors(
            Color(background.toULong()),
            Color(content.toULong()),
            Color(disabledBackground.toULong()),
            Color(disabledContent.toULong()),
        )
    }

    @JvmStatic
    fun b(defaultElevation: Int, composer: Composer): ButtonElevation =
        composed(composer) { ButtonDefaults.elevation(defaultElevation = defaultElevation.dp) }

    @Suppress("UNCHECKED_CAST")
    private fun <T> composed(composer: Composer, block: @Composable () -> T): T =
        (block as (Composer, Int) -> T)(composer, 0)
}

package Q

import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.TextStyle

/**
 * Stands for Compose Material's TextKt as compiled composables call it, with the composer that
 * they hold: [a] provides the text style to the content, [b] emits a Text of the string in the
 * style that the theme provides.
 */
object j1_2 {

    @JvmStatic
    fun a(style: TextStyle, content: (Composer, Int) -> Any?, composer: Composer) {
        composed(composer) { ProvideTextStyle(style) { content(currentComposer, 0) } }
    }

    @JvmStatic
    fun b(text: String, composer: Composer) {
        composed(composer) { Text(text) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun composed(composer: Composer, block: @Composable () -> Unit) {
        (block as (Composer, Int) -> Unit)(composer, 0)
    }
}

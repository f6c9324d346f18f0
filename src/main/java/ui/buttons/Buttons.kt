package ui.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The buttons of the app's Compose screens. */
object Buttons {

    /** The main button of a screen, which runs [onClick] when tapped and [enabled]. */
    @Composable
    fun LoadingButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: @Composable RowScope.() -> Unit,
    ) {
        Button(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
    }
}

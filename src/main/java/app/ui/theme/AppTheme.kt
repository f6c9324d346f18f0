package app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The colours of the app's Compose screens. */
object AppTheme {

    /** The colours of the theme the screen is shown in. */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = Colors(MaterialTheme.colors.primary, MaterialTheme.colors.onPrimary)

    /** The colour of the toolbar ([toolbarBackground]) and of what it shows ([toolbarContent]). */
    data class Colors(val toolbarBackground: Color, val toolbarContent: Color)
}

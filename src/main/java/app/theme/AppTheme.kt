package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import composables.ThemeHost

/** The app's Compose theme, as the compiled screens put their content into it. */
object AppTheme {

    /** Shows [content] in the app's theme, dark when [darkTheme] is set; see [ThemeHost.ThemedContent]. */
    @JvmStatic
    fun content(darkTheme: Boolean, content: ComposableLambda, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { ThemeHost.ThemedContent(darkTheme, content) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

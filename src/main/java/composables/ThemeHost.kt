package composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.helpers.BaseGeoManager

/**
 * Where compiled screens put their content into the app's theme.
 */
object ThemeHost {

    /** Shows [content] in the app's theme, in its dark colours when [darkTheme] is set. */
    @JvmStatic
    @Composable
    fun ThemedContent(darkTheme: Boolean, content: ComposableLambda) {
        BaseGeoManager.AppTheme(darkTheme) {
            content.invoke(currentComposer, 0)
        }
    }
}

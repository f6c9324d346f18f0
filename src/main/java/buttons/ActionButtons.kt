package buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The action buttons of the app's compose screens. */
object ActionButtons {

    /**
     * The main action of a screen: [content] on the primary colour, running [onClick]; while
     * [isLoading] it shows a progress wheel instead and takes no clicks.
     */
    @Composable
    fun Primary(content: @Composable () -> Unit, modifier: Modifier, onClick: () -> Unit, isLoading: Boolean) {
        Button(onClick = onClick, modifier = modifier, enabled = !isLoading) {
            if (isLoading) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                content()
            }
        }
    }
}

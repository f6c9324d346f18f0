package app.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable

/** A layout with no content, sized and drawn by its [modifier] alone. */
@Composable
fun EmptyLayout(modifier: UiModifier) {
    Spacer(modifier)
}

package app.ui.compose

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The toolbar of a Compose screen: its [title] and [navigationIcon], in [backgroundColor] with
 * [contentColor] over it, raised by [elevation] dp.
 */
@Composable
fun AppBar(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    elevation: Int,
) {
    TopAppBar(
        title = title,
        navigationIcon = navigationIcon,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation.dp,
    )
}

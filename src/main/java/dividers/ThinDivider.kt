package dividers

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A thin horizontal line: [color] is a packed colour, 0 for the theme's default one;
 * [thickness] and [startIndent] are in dp, a thickness of 0 meaning the default 1dp.
 */
@Composable
fun ThinDivider(modifier: Modifier?, color: Long, thickness: Float, startIndent: Float) {
    Divider(
        modifier = modifier ?: Modifier,
        color = if (color == 0L) MaterialTheme.colors.onSurface.copy(alpha = 0.12f) else Color(color.toULong()),
        thickness = if (thickness == 0f) 1.dp else thickness.dp,
        startIndent = startIndent.dp,
    )
}

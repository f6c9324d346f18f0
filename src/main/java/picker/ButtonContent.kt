package picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ui.theme.LocalThemeTypography

// Content of the loading, accent and material buttons; value is the label text or the wrapped content.
@Composable
public fun RowScope.ButtonContent(
    variant: Int,
    value: Any?
) {
  // Variants 0 and 1 need a String value. Any other variant needs a composable lambda, or the cast
  // throws.
  when (variant) {
    0 -> Text(value as String)
    1 -> Text(value as String)
    else -> {
      val content = value as @Composable RowScope.() -> Unit
      // Only wrapped content gets the theme's button text style.
      ProvideTextStyle(LocalThemeTypography.current.button) { content() }
    }
  }
}

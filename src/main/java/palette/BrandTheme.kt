package palette

import androidx.compose.material.Typography
import theme.AppTypography

/** The brand of the app's Compose theme. */
object BrandTheme {

    /** The text styles of the brand, whose body the theme's texts take. */
    fun tokens(): AppTypography = AppTypography(Typography().body1)
}

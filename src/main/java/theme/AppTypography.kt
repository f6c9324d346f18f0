package theme

import androidx.compose.ui.text.TextStyle

/** The text styles of the app's Compose theme: [body] is the style of running text and titles. */
class AppTypography(val body: TextStyle)

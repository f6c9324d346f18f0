package fonts

/** What turns the font families of texts into fonts: Compose's [androidx.compose.ui.text.font.FontFamily.Resolver]. */
typealias ConsentState = androidx.compose.ui.text.font.FontFamily.Resolver

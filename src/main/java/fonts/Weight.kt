package fonts

/** The weight of a font face (Compose's FontWeight). */
typealias Weight = androidx.compose.ui.text.font.FontWeight

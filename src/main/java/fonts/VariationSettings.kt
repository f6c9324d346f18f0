package fonts

/** The variation settings of a variable font face (Compose's FontVariation.Settings). */
typealias VariationSettings = androidx.compose.ui.text.font.FontVariation.Settings

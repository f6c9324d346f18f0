package app.layout

/** The chain of decorations and behaviours applied to a composable. */
typealias UiModifier = androidx.compose.ui.Modifier

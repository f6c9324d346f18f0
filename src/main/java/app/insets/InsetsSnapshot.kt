package app.insets

/** The window insets that a view is given: system bars, cutouts, keyboard. */
typealias InsetsSnapshot = androidx.core.view.WindowInsetsCompat

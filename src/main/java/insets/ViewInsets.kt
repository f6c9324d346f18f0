package insets

/** The insets of the window that a view is given. */
typealias ViewInsets = androidx.core.view.WindowInsetsCompat

package snackbar

/** A short message shown at the bottom of a screen, with an optional action. */
typealias SnackbarBuilder = com.google.android.material.snackbar.Snackbar

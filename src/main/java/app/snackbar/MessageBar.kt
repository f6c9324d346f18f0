package app.snackbar

/** A short message shown at the bottom of a screen, with an optional action. */
typealias MessageBar = com.google.android.material.snackbar.Snackbar

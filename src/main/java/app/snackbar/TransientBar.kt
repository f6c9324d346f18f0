package app.snackbar

/** A bar that shows for a while at the bottom of a screen. */
typealias TransientBar = com.google.android.material.snackbar.BaseTransientBottomBar<*>

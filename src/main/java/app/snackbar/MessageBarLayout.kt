package app.snackbar

/** The view of a message bar, which holds its text and its action. */
typealias MessageBarLayout = com.google.android.material.snackbar.Snackbar.SnackbarLayout

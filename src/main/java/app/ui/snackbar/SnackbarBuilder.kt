package app.ui.snackbar

/** Styles a message bar and its action: [app.map.search2.DelegatingHelper]. */
typealias SnackbarBuilder = app.map.search2.DelegatingHelper

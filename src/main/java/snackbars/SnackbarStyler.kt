package snackbars

/** Styles a snackbar and shows it. */
typealias SnackbarStyler = app.map.search2.DelegatingHelper

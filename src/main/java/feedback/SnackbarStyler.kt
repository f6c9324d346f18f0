package feedback

/** Styles a message bar for what it tells: its colours and action. */
typealias SnackbarStyler = app.map.search2.DelegatingHelper

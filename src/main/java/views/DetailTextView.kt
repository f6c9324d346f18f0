package views

/** The text view of the detail screens: the same as [app.ui.DetailTextView]. */
typealias DetailTextView = app.ui.DetailTextView

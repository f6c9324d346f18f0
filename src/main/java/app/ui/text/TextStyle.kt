package app.ui.text

/** A style of the app's typography, by the theme attribute of its text appearance. */
typealias TextStyle = app.text.TextStyle

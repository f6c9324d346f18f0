package app.textstyle

/** A style of the app's typography: the same as [app.text.TextStyle]. */
typealias TextStyle2 = app.text.TextStyle

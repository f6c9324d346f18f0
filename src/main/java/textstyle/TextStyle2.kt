package textstyle

/** A style of the app's typography. */
typealias TextStyle2 = typography.TextStyle

package picker

/** The scope of the content of a button: a row of its label and icons. */
typealias ButtonScope = androidx.compose.foundation.layout.RowScope

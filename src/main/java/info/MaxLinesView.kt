package info

/** A card of rows that shows only its first rows until the user asks for all of them. */
typealias MaxLinesView = ad.detail.ui.ExpandableTableCardView

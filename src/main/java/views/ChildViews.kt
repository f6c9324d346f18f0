package views

/** Finds the views of a layout by their ids: [ViewLookup]. */
typealias ChildViews = ViewLookup

package itemmodel

/** An item of a selection list: a [ListItem]. */
typealias Item = ListItem

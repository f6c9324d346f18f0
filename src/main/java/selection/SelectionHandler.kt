package selection

import selectionmodel.SelectableOption

/** Told when an option of a selection list is chosen. */
typealias SelectionHandler = (SelectableOption) -> Unit

package selectionmodel

/** An option that a selection list offers. */
interface SelectableOption

package itemmodel

/** An item of a plain list. */
interface ListItem

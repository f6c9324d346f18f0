package cardmodel

/** An item of a list of cards. */
interface CardItem

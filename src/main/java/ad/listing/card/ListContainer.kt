package ad.listing.card

/**
 * A fragment that hosts an ads list and its header of actions (sort, view mode, delete all).
 */
interface ListContainer

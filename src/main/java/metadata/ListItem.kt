package metadata

/**
 * A row of a listing that is not an ad of its own, such as a sponsored slot; implementers carry
 * what the row needs to be drawn.
 */
interface ListItem

package app.map

/**
 * A map whose content can be scrolled by padding it, such as the ad detail map section's map.
 */
interface ScrollOwner

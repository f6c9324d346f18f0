package W7

/**
 * Stand-in for an item of the Didomi consent SDK's notice screens (minified as W7.i_2), which its
 * click handlers receive; the stand-in SDK reads nothing from it.
 */
class i_2

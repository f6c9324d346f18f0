package mapdraw

/**
 * The screen that hosts the draw-on-map and point-on-map fragments
 * (SearchLocationOnMapActivity): it owns the address search that those fragments share.
 */
interface SearchLocationOnMapHost

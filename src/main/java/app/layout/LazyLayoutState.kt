package app.layout

/**
 * The state of a lazy layout, which is also the item that it places.
 */
interface LazyLayoutState : LazyLayoutItem

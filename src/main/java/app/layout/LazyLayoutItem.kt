package app.layout

/**
 * An item laid out by a lazy layout.
 */
interface LazyLayoutItem

package adlist

/**
 * The screen that an ads list tells when the user scrolls it back to its top.
 */
interface OnAdsListScrollListener

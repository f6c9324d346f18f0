package app.fragment

/**
 * The host of a video page, the activity or the parent fragment, that the page's player controls
 * report to.
 */
interface VisibilityListener

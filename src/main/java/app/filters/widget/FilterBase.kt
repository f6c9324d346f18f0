package app.filters.widget

/**
 * Listener of a [RadioGroupView]'s checked changes. The group's buttons report the checked item
 * to the adapter that the listener targets.
 */
interface FilterBase

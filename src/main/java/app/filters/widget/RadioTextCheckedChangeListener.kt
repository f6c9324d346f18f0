package app.filters.widget

/**
 * The group a radio text button belongs to: the button reports its checks to it, so that only one
 * button of the group stays checked.
 */
interface RadioTextCheckedChangeListener

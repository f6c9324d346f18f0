package app.filters.widget

/**
 * Listens to a radio text group for the button that becomes checked.
 */
interface OnRadioTextCheckedChangeListener

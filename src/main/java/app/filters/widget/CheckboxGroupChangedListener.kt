package app.filters.widget

/**
 * Listener of a group row's changes. The changes of its rows arrive through
 * [CheckboxChangedListener].
 */
interface CheckboxGroupChangedListener

package app.filters.ui

/**
 * The screen that hosts an expandable selection and receives its result when the user leaves it.
 */
interface SelectionHost

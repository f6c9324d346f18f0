package host

/** A screen that hosts the agency screen and hears about the filters chosen on it. */
interface FilterSelectionListener

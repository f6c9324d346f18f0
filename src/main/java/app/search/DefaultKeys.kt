package app.search

/**
 * An availability state of the active search whose switch is checked or not: it is enabled when
 * [isChecked].
 */
abstract class DefaultKeys(open val isChecked: Boolean) : SearchAvailabilityState(isChecked)

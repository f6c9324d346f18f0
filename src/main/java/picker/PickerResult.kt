package picker

/**
 * How the picker screen ended: cancelled, or confirmed with the selected items, which it then
 * hands back to the screen that opened it.
 */
interface PickerResult

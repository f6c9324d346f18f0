/*
 * Wraps a single PickerElement, which may be null, as a value-compared data class.
 */
package picker

import it.mivenia.android.widget.picker.model.PickerElement

data class PickerResultOutput(
   val element: PickerElement?
)

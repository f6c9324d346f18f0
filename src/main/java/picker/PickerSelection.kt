/*
 * Implements PickerResult with an optional picker-info map and up to two optional elements.
 * toString labels the output "Data" instead of the class name.
 */
package picker

import it.mivenia.android.widget.picker.model.PickerElement

data class PickerSelection(
       val pickerInfo: HashMap<*, *>?,
       val firstItem: PickerElement?,
       val secondItem: PickerElement?
): PickerResult {

    override fun toString(): String =
        "Data(pickerInfo=$pickerInfo, firstItem=$firstItem, secondItem=$secondItem)"
}

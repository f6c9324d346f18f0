package P

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Stands for the prepared selection on which Compose's text field key commands act, which the
 * library keeps to itself: it starts from the value's selection [f] and text [g], with the offset
 * mapping [b], the layout [c] and the selection state [d] that the commands read.
 */
class L_2(value: TextFieldValue, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?) {

    var f: TextRange = value.selection

    @JvmField
    var g: String = value.text
}

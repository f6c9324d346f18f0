// Stands in for the selection manager of a Compose text field (androidx.compose.foundation.text),
// which the library keeps internal: the handle being dragged, where it is, and the text layout that
// the magnifier follows.
package selection

import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import textfield.HandleType
import unit.OffsetWrapper

interface SelectionState {
    val textState: TextState?
    val draggingHandle: State<HandleType?>
    val offsetMapping: OffsetMapping

    fun currentDragPosition(): OffsetWrapper?

    fun textFieldValue(): FieldValue

    /** The field's value; its selection is packed: start in the upper 32 bits, end in the lower. */
    interface FieldValue {
        val selection: Long
    }

    interface TextState {
        val textDelegate: TextDelegate?

        fun layoutResult(): LayoutProxy?
    }

    interface TextDelegate {
        val text: AnnotatedString
    }

    /** The field's text layout, with positions relative to the text rather than to the field. */
    interface LayoutProxy {
        val layout: Layout

        fun toInnerPosition(position: Long): Long
    }

    interface Layout {
        val metrics: Metrics

        fun lineForOffset(offset: Int): Int
        fun lineLeft(line: Int): Float
        fun lineRight(line: Int): Float
    }

    interface Metrics {
        fun lineTop(line: Int): Float
        fun lineBottom(line: Int): Float
    }
}

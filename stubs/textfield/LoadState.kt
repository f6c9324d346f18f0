// Stands in for the state of a Compose text field (androidx.compose.foundation.text), which the
// library keeps internal: the callback of its keyboard action, its text layout and where it is laid
// out.
package textfield

import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import paging.PagingEventWrapper

interface LoadState {
    val onAction: (PagingEventWrapper) -> Unit

    fun getLayoutResult(): State<TextLayoutResult>?

    fun getLayoutCoordinates(): LayoutCoordinates?
}

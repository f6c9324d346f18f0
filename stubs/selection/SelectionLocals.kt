// Stands for Compose foundation's LocalTextSelectionColors as Java code provides it: [LOCAL]
// provides the library's TextSelectionColors of a SelectionColors.
package selection

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color

object SelectionLocals {

    @JvmField
    val LOCAL: Local = Local

    object Local {

        fun provides(colors: SelectionColors): ProvidedValue<TextSelectionColors> =
            LocalTextSelectionColors provides TextSelectionColors(
                Color(colors.handleColor.toULong()),
                Color(colors.backgroundColor.toULong()),
            )
    }
}

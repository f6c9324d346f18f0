// Stands for the arrangements of Compose layouts under the name that the compiled code gives them.
package app.layout

import androidx.compose.foundation.layout.Arrangement

object Arrangements {

    /** A row's children one after the other from its start, as Row places them by default. */
    @JvmField
    val rowArrangement: Arrangement.Horizontal = Arrangement.Start
}

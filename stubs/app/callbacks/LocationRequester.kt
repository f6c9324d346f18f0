// Stands in for a Compose node that asks for its own bounds to be brought into view
// (androidx.compose.foundation.relocation): its node and its size.
package app.callbacks

import androidx.compose.ui.Modifier

interface LocationRequester {
    val size: Long

    fun node(): Modifier.Node
}

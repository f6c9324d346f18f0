// Stands for Compose's empty Modifier (the Modifier companion) under the name that the compiled
// code gives it.
package modifier

import androidx.compose.ui.Modifier

object EmptyModifier : Modifier by Modifier

// Stands for the scope of Compose's Row under the name that the compiled code gives it.
package app.layout

import androidx.compose.foundation.layout.RowScope

object RowScopeImpl : RowScope by RowScopes.INSTANCE

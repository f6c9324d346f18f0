@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for Compose UI's lookup of a focus node's transaction manager (requireTransactionManager,
// internal to the library) under the name that a copy of its focus transaction code calls
// (app.log.ProfileHelper).
package snapshot

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.FocusTransactionManager
import androidx.compose.ui.focus.requireTransactionManager

internal object Snapshots {

    @JvmStatic
    fun transactionOf(node: FocusTargetNode): FocusTransactionManager = node.requireTransactionManager()
}

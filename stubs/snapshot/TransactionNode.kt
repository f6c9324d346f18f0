@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package snapshot

/** Stands for Compose UI's FocusTargetNode, a node whose focus state a transaction updates, under the name that the code uses. */
internal typealias TransactionNode = androidx.compose.ui.focus.FocusTargetNode

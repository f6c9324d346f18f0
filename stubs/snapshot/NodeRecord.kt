@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package snapshot

/** Stands for Compose UI's FocusStateImpl (internal to the library), the focus state that a transaction records for a node, under the name that the code uses. */
internal typealias NodeRecord = androidx.compose.ui.focus.FocusStateImpl

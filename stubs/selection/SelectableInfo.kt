@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package selection

/** Stands for Compose foundation's SelectableInfo (internal to the library), under the name that the code uses. */
internal typealias SelectableInfo = androidx.compose.foundation.text.selection.SelectableInfo

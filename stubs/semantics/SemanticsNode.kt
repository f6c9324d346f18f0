package semantics

/** Stands for Compose UI's SemanticsNode, under the name that the code uses. */
typealias SemanticsNode = androidx.compose.ui.semantics.SemanticsNode

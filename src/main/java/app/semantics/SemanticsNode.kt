package app.semantics

import androidx.compose.ui.a_2
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.callbacks.ExpandableAdapter

/**
 * A node of the semantics tree: the outermost semantics modifier node of [layoutNode], whether
 * merging is on, and the semantics [unmergedConfig] of the layout node.
 */
class SemanticsNode(
    val outerSemanticsNode: a_2,
    val mergingEnabled: Boolean,
    val layoutNode: ExpandableAdapter,
    val unmergedConfig: SemanticsConfiguration,
)

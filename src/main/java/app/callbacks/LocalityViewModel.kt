package app.callbacks

import androidx.compose.ui.a_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** A modifier node that adds semantics to its layout node. */
abstract class LocalityViewModel : a_2() {

    init {
        c = c or 8
        d = d or 8
    }

    /** Whether this node merges the semantics of its descendants into its own. */
    abstract fun isMergingSemantics(): Boolean

    /** Sets this node's semantics properties on [receiver]. */
    abstract fun applySemantics(receiver: SemanticsPropertyReceiver)
}

package app.callbacks

import androidx.compose.ui.a_2

/** A modifier node that hands its work on to a chain of delegate nodes, starting at [delegate]. */
abstract class DelegatingNode : a_2() {

    @JvmField
    var delegate: a_2? = null
}

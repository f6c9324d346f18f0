// Stands in for a Compose modifier node told when its layout is placed (androidx.compose.ui.node):
// its owner gives the callback to run, if any.
package app.callbacks

interface Task {
    val owner: Owner

    interface Owner {
        fun placedCallback(): ((EventWrapper) -> Unit)?
    }
}

package app.callbacks

import androidx.compose.ui.a_2
import app.collections.NodeVector

object NodeUtils {

    /** The last node pushed on [stack], removed from it; null when there is no stack or it is empty. */
    @JvmStatic
    fun pop(stack: NodeVector<a_2>?): a_2? =
        if (stack == null || stack.size == 0) null else stack.removeLast()
}

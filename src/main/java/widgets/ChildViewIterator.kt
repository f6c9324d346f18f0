package widgets

import android.view.View
import android.view.ViewGroup

/**
 * Iterates over the children a view group holds now, from the first to the last.
 */
class ChildViewIterator(private val group: ViewGroup) : Iterator<View> {

    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View {
        if (!hasNext()) throw NoSuchElementException()
        return group.getChildAt(index++)
    }
}

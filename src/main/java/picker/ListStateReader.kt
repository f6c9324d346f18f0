package picker

import app.lists.ListState

/** Reads the scroll of a picker's list: kind 2 whether it scrolls, any other its first visible index. */
class ListStateReader(private val state: ListState, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = if (kind == 2) state.isScrollInProgress else state.firstVisibleItemIndex
}

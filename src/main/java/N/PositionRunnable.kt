package N

import androidx.recyclerview.widget.LinearLayoutManager
import zonelist.ZoneListFragment

/**
 * Scrolls a list to [position] once posted; [kind] 8, the only one, is the list of the zones of
 * the [target] ZoneListFragment, where the row goes to the top.
 */
class PositionRunnable(private val position: Int, private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        check(kind == 8) { "Unknown position action $kind" }
        val list = (target as ZoneListFragment).binding.recyclerView
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }
}

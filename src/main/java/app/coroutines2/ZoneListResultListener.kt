package app.coroutines2

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentResultListener
import zonelist.ZoneListFragment

/**
 * Hears the results sent to the zone list [target]; [kind] 16, the only one, is
 * "UPDATE_LIST_PARAMS": the height the half open sheet leaves to the list under
 * "UPDATE_LIST_PARAMS_BUNDLE", or -1 once the sheet is open and the list takes its whole height.
 */
class ZoneListResultListener(private val target: ZoneListFragment, private val kind: Int) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        check(kind == 16) { "Unknown result listener $kind" }
        val height = result.getInt("UPDATE_LIST_PARAMS_BUNDLE", -1)
        if (target.view == null) return
        val list = target.binding.recyclerView
        list.layoutParams = list.layoutParams.apply {
            this.height = if (height < 0) ViewGroup.LayoutParams.MATCH_PARENT else height
        }
    }
}

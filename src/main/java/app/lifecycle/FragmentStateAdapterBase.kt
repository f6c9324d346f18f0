package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The adapter of a pager whose pages are fragments, which keep their state as the user swipes:
 * ViewPager2's [FragmentStateAdapter], whose pages' fragments [fragmentManager] adds.
 */
abstract class FragmentStateAdapterBase(
    val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /** The pages of [fragment], as its child fragments, for as long as it lives. */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    /** Puts the fragment of [holder]'s page into the page's view, now attached to the window. */
    fun onItemAttached(holder: ItemViewHolder) = onViewAttachedToWindow(holder)
}

package app.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages through a fixed list of fragments, hosted by [host]; page i shows fragments[i].
 */
class GalleryPagerAdapter(
    host: Fragment,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}

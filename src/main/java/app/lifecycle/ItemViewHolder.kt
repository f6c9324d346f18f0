package app.lifecycle

/** The holder of a page of a ViewPager2 of fragments: [androidx.viewpager2.adapter.FragmentViewHolder]. */
typealias ItemViewHolder = androidx.viewpager2.adapter.FragmentViewHolder

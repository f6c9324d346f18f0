package app.lifecycle

/** The adapter of a pager whose pages are fragments, which keep their state as the user swipes. */
typealias FragmentStateAdapterBase = androidx.viewpager2.adapter.FragmentStateAdapter

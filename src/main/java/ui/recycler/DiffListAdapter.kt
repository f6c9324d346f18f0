package ui.recycler

/**
 * A list adapter fed by pages of items (submitData), that works out its changes from the
 * differences of the pages it is given and can reload them (refresh).
 */
typealias DiffListAdapter<T, VH> = androidx.paging.PagingDataAdapter<T, VH>

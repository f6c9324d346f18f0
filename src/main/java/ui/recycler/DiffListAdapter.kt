package ui.recycler

/** A list adapter that works out its changes from the differences of the lists it is given. */
typealias DiffListAdapter<T, VH> = androidx.recyclerview.widget.ListAdapter<T, VH>

package viewbindings

/** Finds the views of a layout for its binding: the same as androidx's [androidx.viewbinding.ViewBindings]. */
typealias ViewBindingUtils = androidx.viewbinding.ViewBindings

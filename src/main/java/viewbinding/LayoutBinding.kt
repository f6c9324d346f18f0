package viewbinding

/** The binding of a screen's layout: the same as [binding.LayoutBinding]. */
typealias LayoutBinding = binding.LayoutBinding

package event

/** The views of a screen, once bound: [androidx.viewbinding.ViewBinding]. */
typealias UiEvent = androidx.viewbinding.ViewBinding

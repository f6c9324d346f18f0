package actionmode

/** A compatibility action mode seen as a platform action mode. */
typealias ActionModeWrapper = androidx.appcompat.view.SupportActionModeWrapper

package navigation

/** A screen whose up button goes back. */
typealias NavigationFragment = androidx.fragment.app.Fragment

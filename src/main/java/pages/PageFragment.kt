package pages

/** A page of the app whose close button goes back. */
typealias PageFragment = androidx.fragment.app.Fragment

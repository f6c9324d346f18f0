package navigation

/**
 * The activity that owns the bottom navigation and the fragment container it switches.
 */
interface NavigationHost

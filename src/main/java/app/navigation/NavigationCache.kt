package app.navigation

/** The screens kept for back navigation, dropped when a deep link opens a new task. */
object NavigationCache {

    @JvmField
    val entries: MutableList<Any> = java.util.Collections.synchronizedList(ArrayList())
}

package menus

/** A menu, as an action mode hands it to its callback. */
typealias CompatMenu = android.view.Menu

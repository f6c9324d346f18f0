package menus

/** A compatibility menu item seen as a platform menu item. */
typealias MenuItemWrapper = androidx.appcompat.view.menu.MenuItemWrapperICS

// Stands for AppCompat's menu item (MenuItemImpl) under the minified name that the code uses.
package p

typealias n_2 = androidx.appcompat.view.menu.MenuItemImpl

package p

import androidx.appcompat.view.menu.MenuBuilder

/** Stands for AppCompat's MenuBuilder.getRootMenu (minified name): the menu a submenu belongs to. */
fun l.k(): l = (this as? MenuBuilder)?.rootMenu ?: this

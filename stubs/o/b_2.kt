package o

/** Stands for AppCompat's action mode (minified name): the served androidx.appcompat.view.ActionMode. */
typealias b_2 = androidx.appcompat.view.ActionMode

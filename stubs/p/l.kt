package p

/** Stands for AppCompat's menu builder (minified name), as the action mode callbacks see it: a Menu. */
typealias l = android.view.Menu

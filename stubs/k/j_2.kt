package k

/**
 * Stands for AppCompat's callback of an activity (minified name): the served
 * androidx.appcompat.app.AppCompatCallback, told when a support action mode starts and finishes.
 */
typealias j_2 = androidx.appcompat.app.AppCompatCallback

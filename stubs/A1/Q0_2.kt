package A1

/** Stands for AndroidX Core's androidx.core.view.WindowInsetsCompat, under the minified name that the code uses. */
typealias Q0_2 = androidx.core.view.WindowInsetsCompat

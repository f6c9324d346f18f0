package k

/** Stands for the activity that hosts AppCompat's delegate, under the name that the code uses. */
typealias HostActivity = android.app.Activity

package R6

/** Stands for Firebase's com.google.firebase.inject.Provider, under the minified name that the code uses. */
typealias b_2 = com.google.firebase.inject.Provider<*>

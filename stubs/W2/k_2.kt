package W2

/** Stands for the continuation of coil's size request, which gets the size that is resolved. */
typealias k_2 = kotlin.coroutines.Continuation<Any?>

package coroutines

/** The scope of a coroutine: [kotlinx.coroutines.CoroutineScope]. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

package coroutines

/** The scope that a suspending task runs in. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope

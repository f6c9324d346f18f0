package scopes

/** The scope in which a screen launches its coroutines. */
typealias CoroutineContextScope = kotlinx.coroutines.CoroutineScope

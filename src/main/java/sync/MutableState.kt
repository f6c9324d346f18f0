package sync

/** Compose's observable state holder, under the name the code gives it. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>

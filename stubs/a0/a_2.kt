package a0

/** Stands for the Compose runtime's ComposableLambda, the composable function values of compiled code. */
typealias a_2 = androidx.compose.runtime.internal.ComposableLambda

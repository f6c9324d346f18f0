package app.sizing

import androidx.compose.runtime.MutableState

/**
 * Holds the current size of a component.
 */
class SizeHolder(val size: MutableState<Any?>)
